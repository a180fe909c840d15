/*
 * Finishes hiding the controls once their fade-out animation ends. The hide is posted on the
 * fragment's handler as a SkippingOverlayRunnable, rather than run inside the animation callback.
 */
package app.tv.client.shared.mobile.playback;

import android.view.animation.Animation;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.playback.ui.SkippingOverlayCallback;
import app.playback.ui.SkippingOverlayRunnable;

/**
 * When the controls' fade-out ends, they are hidden (with the skipping overlay).
 */
public final class FadeAnimationListener extends SkippingOverlayCallback implements Animation.AnimationListener {

    public FadeAnimationListener(MobilePlaybackFragment fragment) {
        super(fragment);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The check is by identity, so any other animation ending, such as the fade-in, leaves the
        // controls alone.
        if (animation == fragment.fadeOutAnimation) {
            // Posting defers the hide until after the animation framework's callback has returned.
            fragment.handler.post(new SkippingOverlayRunnable(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
