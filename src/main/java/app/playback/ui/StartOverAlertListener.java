/*
 * Rx Action0 that restarts playback with the fragment's stored URI and configuration.
 */
package app.playback.ui;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import rx.functions.Action0;

/**
 * After the start-over alert: starts the fragment's content again, unless the parental check
 * holds it (that check starts playback itself once the PIN is entered).
 */
public final class StartOverAlertListener implements Action0 {

    public final MobilePlaybackFragment fragment;

    public StartOverAlertListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        // A true result leaves the start of playback to the restriction check.
        if (!fragment.checkContentRestriction()) {
            fragment.startPlayback(fragment.playbackUri, fragment.playbackConfiguration);
        }
    }
}
