/*
 * Receives the content to play after a recording. It plays that content as a live-mode request
 * with the fragment's configuration, or ends playback when the content is null. The recording that
 * ended is kept only for the log line.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.log.AnalyticsLogger;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import rx.functions.Action1;

/**
 * At the end of a recording played in live mode: plays the next catch-up recording, or ends
 * playback when there is none.
 */
public final class NextCatchupAction implements Action1<ContentData> {

    public final MobilePlaybackFragment fragment;
    public final ContentData recording;

    public NextCatchupAction(MobilePlaybackFragment fragment, ContentData recording) {
        this.fragment = fragment;
        this.recording = recording;
    }

    @Override
    public void call(ContentData next) {
        // A null next content means the chain of recordings is over.
        if (next == null) {
            fragment.endPlayback();
            return;
        }
        AnalyticsLogger.getLog().d(MobilePlaybackFragment.TAG, "after {} playing the next catch-up {}", recording, next);
        // The next item is also requested in live mode, like the recording that ended, and reuses
        // the current configuration.
        fragment.startPlayback(new PlaybackRequest(next).playInLiveMode(true), fragment.playbackConfiguration);
    }
}
