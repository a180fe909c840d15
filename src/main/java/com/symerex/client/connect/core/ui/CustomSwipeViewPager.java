/*
 * Gates the pager's touch handling on swipeEnabled. When it is false, both touch methods return
 * false without calling the pager's own handling, so drags are neither taken from children nor
 * turned into page scrolls. setCurrentItem still changes pages.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping between pages can be turned off (the tabs still switch pages). */
public class CustomSwipeViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public CustomSwipeViewPager(Context context) {
        super(context);
    }

    public CustomSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
