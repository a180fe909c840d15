/*
 * Spaces promoted items with the same margin on every side, except that the first item gets no top
 * margin.
 */
package app.offers.details;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;

public class PromotedItemDecoration extends RecyclerView.ItemDecoration {

    public final OfferDetailsScreen context;

    public PromotedItemDecoration(OfferDetailsScreen context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.promoted_items_margin);
        outRect.bottom = margin;
        int pos = parent.getChildLayoutPosition(view);
        // Adjacent items get the previous item's bottom plus this top, so a margin of 8px leaves
        // 16px between them. Position 0, and a view with no position (-1), get a top of 0.
        outRect.top = (pos > 0) ? margin : 0;
        outRect.left = margin;
        outRect.right = margin;
    }

}
