/*
 * Computes each cell's offsets from its adapter position alone, which assumes that every item
 * takes exactly one column.
 */
package app.tv.client.common.core.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid of spanCount columns; with includeEdge the outer
 * edges get the same spacing as the gaps between cells.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;
    public final boolean includeEdge;

    public SpacingItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, gets no offsets from this
        // method.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 12 and 3 columns, the left/right offsets are 12/4, 8/8 and 4/12, so
            // every gap is 12. The first row also gets a top offset, and every row gets a bottom
            // one.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With the same numbers, the offsets are 0/8, 4/4 and 8/0: the outer edges get nothing
            // and the gaps stay 12. Only rows after the first get a top offset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
