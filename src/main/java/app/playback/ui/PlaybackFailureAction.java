package app.playback.ui;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import rx.functions.Action1;

/**
 * Ends the playback of the fragment when an error is received
 */
public final class PlaybackFailureAction implements Action1<Throwable> {

    public final MobilePlaybackFragment fragment;

    public PlaybackFailureAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Throwable throwable) {
        // The throwable is ignored, and every error ends playback the same way.
        fragment
                .endPlayback();
    }
}
