/*
 * Switches the fragment back to inline. It tells the listener, turns off orientation changes,
 * shows the system bars, sets the mode to INLINE, and rebuilds and animates the controls.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.utils.AppUtils;

/**
 * Makes the full-screen player inline again, with the inline controls and the system bars shown.
 */
public final class SwitchToInlineAction implements Runnable {

    public final MobilePlaybackFragment fragment;

    public SwitchToInlineAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The listener is called without a null check, so it must be set before this runs.
        fragment.listener.onInline();
        fragment.listener.enableScreenOrientation(false);
        AppUtils.setSystemUiVisibility(fragment.window, true);
        // The mode is set before setupControls, so the controls are built for inline.
        fragment.setCurrentPlaybackMode(MobilePlaybackFragment.PlaybackMode.INLINE);
        fragment.setupControls();
        fragment.animateControls(false);
    }
}
