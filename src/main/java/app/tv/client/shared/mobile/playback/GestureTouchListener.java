/*
 * Passes every touch on the view it is set on to the gesture detector it was built with.
 */
package app.tv.client.shared.mobile.playback;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the player go to the gesture detector (a tap shows or hides the controls).
 */
public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's result is returned as is, so the view knows whether the touch was
        // consumed.
        return detector.onTouchEvent(event);
    }
}
