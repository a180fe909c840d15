/*
 * Adds one fixed gap under each list item. The RecyclerView asks for it for every child while it
 * lays out the list.
 */
package app.tv.client.connect.core.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap below every item of a list.
 */
public class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ListSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last item gets the gap too, and this decoration never
        // adds space above or beside an item.
        outRect.bottom = spacing;
    }
}
