/*
 * Switches the fragment to full screen in a fixed order: hide the controls, enter full screen,
 * rebuild the controls, animate them.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Makes the inline player full screen, with the full-screen controls.
 */
public final class SwitchToFullScreenAction implements Runnable {

    public final MobilePlaybackFragment fragment;

    public SwitchToFullScreenAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The old controls are hidden at once, without a fade, so they do not show during the
        // switch.
        fragment.setControlsVisible(false, false);
        fragment.enterFullScreen();
        // setupControls runs after enterFullScreen, so it builds the controls for the new mode.
        fragment.setupControls();
        fragment.animateControls(true);
    }
}
