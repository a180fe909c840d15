/*
 * Overrides the two hooks of CirclePageIndicator. With endless set, the dot count comes from
 * setCount instead of the adapter, and pages map to dots by remainder; otherwise it behaves like
 * its parent.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The indicator of a pager that goes round (CyclicPageAdapter): as many dots as real items, the
 * current one being the page modulo that count.
 */
public class EndlessCirclePageIndicator extends CirclePageIndicator {

    public boolean endless;
    /** The number of real items. */
    public int count;

    public EndlessCirclePageIndicator(Context context) {
        super(context);
    }

    public EndlessCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsEndlessIndicator(boolean endless) {
        this.endless = endless;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    public int getCount() {
        return endless ? count : super.getCount();
    }

    @Override
    public int toDot(int page) {
        // With count 4, page 10 gives dot 2; a count of 0 skips the remainder, which avoids
        // dividing by zero, and keeps the page as it is.
        return endless && count > 0 ? page % count : page;
    }
}
