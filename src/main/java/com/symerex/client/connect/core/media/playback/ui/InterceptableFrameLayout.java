/*
 * Android's touch dispatch calls onInterceptTouchEvent for each event on its way to the children.
 * The override lets one interceptor claim the gesture before the layout's default rule decides.
 * Once it returns true, the children get a cancel event and the rest of that gesture goes to this
 * layout.
 */
package com.symerex.client.connect.core.media.playback.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose touch events can be taken over before its children see them: the
 * TouchInterceptor set on it is asked first (e.g. the post-roll overlay catches taps on the
 * player).
 */
public class InterceptableFrameLayout extends FrameLayout {

    public interface TouchInterceptor {
        /** True takes the gesture away from the children (it then goes to this layout's onTouchEvent). */
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    public TouchInterceptor touchInterceptor;

    public InterceptableFrameLayout(Context context) {
        super(context);
    }

    public InterceptableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Null removes it. */
    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no interceptor, or one that declines, FrameLayout's usual rule applies.
        if (touchInterceptor != null && touchInterceptor.onInterceptTouchEvent(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
