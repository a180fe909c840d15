package app.playback.startup;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.Arrays;

import app.channel.model.Channel;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import rx.Completable;
import rx.functions.Func1;

/**
 * Turns the chosen content into a Completable that starts playback, or fails when there is none.
 */
public final class InitialPlaybackResolver implements Func1 {

    public final PlaybackStartupController playbackState;
    public final boolean useInitialChannel;

    public InitialPlaybackResolver(PlaybackStartupController playbackState, boolean useInitialChannel) {
        this.playbackState = playbackState;
        this.useInitialChannel = useInitialChannel;
    }

    @Override
    public final Object call(Object contentData) {
        final PlaybackStartupController pbs = playbackState;
        if (contentData != null) {
            final PlaybackRequest request = new PlaybackRequest((ContentData) contentData);
            final Completable resumeAction;
            if (useInitialChannel) {
                // When tuning on air we need to check if the initial channel has restricted content,
                // if so we wont play by default, and let this fall to our error handler.
                final Channel initialChannel = ((ContentData) contentData).getChannelData();
                // A one-element list is enough to reuse the restriction search; a restricted
                // channel yields null, which ChannelRestrictionCheck turns into an error.
                resumeAction = ChannelStartupHelper.findUnrestrictedChannel(new ArrayList<>(Arrays.asList(initialChannel)))
                        .flatMapCompletable(new ChannelRestrictionCheck(pbs, request));
            } else {
                resumeAction = pbs.startPlayback(request);
            }
            // Errors from either branch go to InitialPlaybackErrorHandler, which is given the same
            // content.
            return resumeAction.onErrorResumeNext(new InitialPlaybackErrorHandler(pbs, (ContentData) contentData));
        } else {
            return Completable.error(new RuntimeException("No initial channel found"));
        }
    }
}
