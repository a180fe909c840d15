/*
 * Replaces the height constraint passed in by the parent, so the list is measured to the full
 * height of its rows.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView as tall as all its rows, for lists inside a scrolling page (it never scrolls
 * itself).
 */
public class FullyExpandedRecyclerView extends RecyclerView {

    public FullyExpandedRecyclerView(Context context) {
        super(context);
    }

    public FullyExpandedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a huge size lets the layout measure every row and take their total height;
        // the shift keeps the size within the bits a MeasureSpec holds for it, and the parent's
        // height spec is ignored.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
