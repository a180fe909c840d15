/*
 * RecyclerView meant to hold other scrollable views. Its touch interception claims a move only
 * when it is already dragging, or when the movement since the last down passes the touch slop
 * along an axis its layout manager can scroll; any other move is left to the child views.
 * touchSlop is kept in step with setScrollingTouchSlop.
 */
package com.symerex.client.connect.mobile.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class allows to see a recyclerview in another recyclerview by overriding onInterceptTouchEvent
 */

public class NestedRecyclerView extends RecyclerView {

    private static final int INVALID_POINTER = -1;

    /**
     * Added before the int cast so non-negative coordinates round to the nearest pixel: 10.6
     * becomes 11 and 10.4 becomes 10.
     */
    public static final float ROUND_OFF = 0.5f;
    public int lastTouchX,lastTouchY;
    public int touchSlop, activePointerId = INVALID_POINTER;

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger going down becomes the tracked pointer, and its position becomes
                // the new reference point.
                activePointerId = e.getPointerId(actionIndex);
                lastTouchX = (int) (e.getX(actionIndex) + ROUND_OFF);
                lastTouchY = (int) (e.getY(actionIndex) + ROUND_OFF);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                // The tracked pointer is no longer in the event, so this move is not claimed.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (e.getX(index) + ROUND_OFF);
                final int y = (int) (e.getY(index) + ROUND_OFF);

                boolean doNativeScroll = false;
                // Once this view is dragging, it keeps the gesture without re-checking the
                // direction.
                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    doNativeScroll = true;
                } else {
                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // A horizontal move past the slop is claimed when it is at least as large as
                    // the vertical one, or whenever vertical scrolling is also possible. With a
                    // slop of 8 and a horizontal-only layout, dx 20 and dy 5 is claimed, but dx 20
                    // and dy 30 is not.
                    if (canScrollHorizontally &&
                            Math.abs(dx) > touchSlop &&
                            (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        doNativeScroll = true;
                    }else if (canScrollVertically &&
                            Math.abs(dy) > touchSlop &&
                            (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        doNativeScroll = true;
                    }

                }
                // Even when the move qualifies, the base class still decides whether to intercept.
                return doNativeScroll && super.onInterceptTouchEvent(e);
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Constants other than these two leave touchSlop as it was.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
    }

}
