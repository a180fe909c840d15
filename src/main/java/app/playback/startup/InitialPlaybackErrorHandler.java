/*
 * Recovers from a failed start of initial playback. It logs the failure and searches the line-up
 * stored by the last acquireInitialChannel for a channel whose programme on air is not restricted.
 * It then starts that channel through the same controller. The returned Completable completes when
 * the replacement plays, and fails when no channel is found or the replacement fails too.
 */
package app.playback.startup;

import com.symerex.client.connect.core.datasources.ContentData;

import app.log.AnalyticsLogger;
import app.media.client.main.core.content.ContentDataMapper;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import rx.Completable;
import rx.functions.Func1;

/**
 * The initial channel could not play (restricted, or playback failed): plays the first channel
 * of the line-up that airs no restricted programme instead; fails when there is none.
 */
public final class InitialPlaybackErrorHandler implements Func1<Throwable, Completable> {

    public final PlaybackStartupController controller;
    /**
     * Used only in the log line.
     */
    public final ContentData content;

    public InitialPlaybackErrorHandler(PlaybackStartupController controller, ContentData content) {
        this.controller = controller;
        this.content = content;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Completable call(Throwable throwable) {
        AnalyticsLogger.getLog().d(ChannelStartupHelper.TAG, "{} did not start ({}), looking for an unrestricted channel",
                content, throwable.getMessage());
        // Reads the stored line-up. If acquireInitialChannel never succeeded, the list is empty,
        // the search yields null, and the error branch follows.
        return ChannelStartupHelper.findUnrestrictedChannel(ChannelStartupHelper.channels)
                .flatMapCompletable(channel -> channel == null
                        ? Completable.error(new RuntimeException("No unrestricted channel found"))
                        : controller.startPlayback(new PlaybackRequest(ContentDataMapper.fromChannel(channel))));
    }
}
