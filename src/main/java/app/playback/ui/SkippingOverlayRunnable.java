/*
 * Hides the controls of the host's fragment. When a playback controller exists, it also tells the
 * controls to hide the skipping overlay using the content's pause and seek capabilities.
 */
package app.playback.ui;

import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Runnable that makes skipping overlay invisible along with all the buttons
 */
public final class SkippingOverlayRunnable implements Runnable {

    public final SkippingOverlayCallback host;

    public SkippingOverlayRunnable(SkippingOverlayCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.fragment.controls.setVisibility(View.GONE);
        MobilePlaybackFragment fragment = host.fragment;
        MediaPlaybackController playbackController = fragment.playbackController;
        // Without a controller the controls are still hidden, but hideSkippingOverlay is not
        // called.
        if (playbackController != null) {
            fragment.controls.hideSkippingOverlay(playbackController.isContentPausable(), playbackController.isContentSeekable(), playbackController.isContentForwardSeekable());
        }
    }
}
