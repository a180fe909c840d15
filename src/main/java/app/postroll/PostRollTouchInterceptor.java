/*
 * Decides, for an InterceptableFrameLayout, which touches the post-roll takes. Returning true
 * intercepts the touch, so it never reaches views below.
 */
package app.postroll;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.symerex.client.connect.core.media.playback.ui.InterceptableFrameLayout;

/**
 * Keeps touches on the post-roll overlay from reaching the player controls under it: a touch
 * outside the overlay's buttons is taken (and so dropped); touches on the buttons go to them.
 */
public class PostRollTouchInterceptor implements InterceptableFrameLayout.TouchInterceptor {

    public final PostRollFragment fragment;

    public PostRollTouchInterceptor(PostRollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View buttons = fragment.getViewHolder() == null ? null : fragment.getViewHolder().buttonContainer;
        // With no view holder, or with the buttons hidden, every touch is taken.
        if (buttons == null || buttons.getVisibility() != View.VISIBLE) {
            return true;
        }
        Rect area = new Rect();
        buttons.getGlobalVisibleRect(area);
        // Both sides are in screen coordinates: getGlobalVisibleRect is compared with the raw
        // event position. A touch inside the buttons' visible area is let through.
        return !area.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
