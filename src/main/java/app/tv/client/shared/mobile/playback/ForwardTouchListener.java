/*
 * Passes every touch on the fast-forward area to the fragment's forward gesture detector.
 */
package app.tv.client.shared.mobile.playback;

import android.view.MotionEvent;
import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Touches on the fast-forward area go to its gesture detector (double tap seeks forward).
 */
public final class ForwardTouchListener implements View.OnTouchListener {

    public final MobilePlaybackFragment fragment;

    public ForwardTouchListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector is read at each touch, so it must be set before touches arrive. Its result
        // tells the view whether the touch was consumed.
        return fragment.forwardGestureDetector.onTouchEvent(event);
    }
}
