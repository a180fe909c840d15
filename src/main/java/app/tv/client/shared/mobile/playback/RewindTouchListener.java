/*
 * Passes every touch on the rewind area to the fragment's rewind gesture detector.
 */
package app.tv.client.shared.mobile.playback;

import android.view.MotionEvent;
import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Touches on the rewind area go to its gesture detector (double tap seeks back).
 */
public final class RewindTouchListener implements View.OnTouchListener {

    public final MobilePlaybackFragment fragment;

    public RewindTouchListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector is read at each touch and must be set before touches arrive; its result
        // says whether the touch was consumed.
        return fragment.rewindGestureDetector.onTouchEvent(event);
    }
}
