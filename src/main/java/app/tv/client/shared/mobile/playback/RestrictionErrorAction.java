/*
 * Logs a failure of the parental check and calls the fragment's finishPlayback.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

/**
 * The parental check failed: playback ends.
 */
public final class RestrictionErrorAction implements Action1<Throwable> {

    public final MobilePlaybackFragment fragment;

    public RestrictionErrorAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable error) {
        AnalyticsLogger.getLog().e(MobilePlaybackFragment.TAG, "parental check failed: {}", error);
        // This path calls finishPlayback, while the other actions in this package call
        // endPlayback.
        fragment.finishPlayback();
    }
}
