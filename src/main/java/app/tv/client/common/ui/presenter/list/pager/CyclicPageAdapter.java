/*
 * Extends PageAdapter by multiplying its page count and mapping each page position back to an item
 * index with a modulo.
 */
package app.tv.client.common.ui.presenter.list.pager;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.ui.adapter.BaseAdapter2;

/**
 * A PageAdapter that goes round: it reports many copies of its items, so the pager can keep
 * moving forward (auto-rotation) and page N shows item N modulo the item count. With one item or
 * none there is nothing to go round.
 *
 * @param <VH> the cell holder type
 */
public class CyclicPageAdapter<VH extends RecyclerView.ViewHolder> extends PageAdapter<VH> {

    /** How many times the items are repeated. */
    public static final int LOOPS = 1000;

    public CyclicPageAdapter(Activity activity, BaseAdapter2<ContentData, VH> presenter, List<ContentData> items) {
        super(activity, presenter, items);
    }

    /** The number of real items. */
    public int getActualCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        int actual = getActualCount();
        // With 5 items the pager has 5000 pages, and page 4999 shows item 4 (4999 % 5); with 0 or
        // 1 item the count stays 0 or 1.
        return actual > 1 ? actual * LOOPS : actual;
    }

    @Override
    protected int toDataPosition(int position) {
        // The modulo never divides by zero, because with no items the pager asks for no page.
        return position % getActualCount();
    }
}
