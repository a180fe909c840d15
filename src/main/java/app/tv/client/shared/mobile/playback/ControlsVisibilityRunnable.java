/*
 * Applies a show or hide of the fragment's controls view when the fragment's handler runs it.
 * Showing sets the view visible and plays the fade-in if the fragment has one. Hiding either
 * starts the fade-out, after which FadeAnimationListener finishes the hide, or runs
 * SkippingOverlayRunnable at once.
 */
package app.tv.client.shared.mobile.playback;

import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.playback.ui.SkippingOverlayCallback;
import app.playback.ui.SkippingOverlayRunnable;

/**
 * Shows or hides the controls (posted by setControlsVisible): shown with a fade-in, hidden with a
 * fade-out when animated, else at once together with the skipping overlay.
 */
public final class ControlsVisibilityRunnable extends SkippingOverlayCallback implements Runnable {

    public final boolean usingAnimation;
    public final boolean visible;

    public ControlsVisibilityRunnable(MobilePlaybackFragment fragment, boolean usingAnimation, boolean visible) {
        super(fragment);
        this.usingAnimation = usingAnimation;
        this.visible = visible;
    }

    @Override
    public void run() {
        // The run may land when the fragment has no controls view; it then changes nothing.
        if (fragment.controls == null) {
            return;
        }
        if (visible) {
            fragment.controls.setVisibility(View.VISIBLE);
            // If the fade-in animation is null, the controls simply appear with no animation.
            if (fragment.fadeInAnimation != null) {
                fragment.controls.startAnimation(fragment.fadeInAnimation);
            }
        } else if (usingAnimation && fragment.fadeOutAnimation != null) {
            fragment.controls.startAnimation(fragment.fadeOutAnimation);
        } else {
            // Runs synchronously rather than being posted, so an unanimated hide is done before
            // this run returns.
            new SkippingOverlayRunnable(this).run();
        }
    }
}
