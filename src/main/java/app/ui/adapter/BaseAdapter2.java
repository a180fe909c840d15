/*
 * Base for adapter delegates that only bind and create view holders. Attach and detach do nothing,
 * there is no span-count resource, and no nested scroll state is saved.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterDelegate;
import app.core.modules.ItemContext;

/**
 * Base of the cell presenters: an AdapterDelegate whose attach and detach do nothing.
 *
 * @param <T>  the item type
 * @param <VH> the view holder type
 */
public abstract class BaseAdapter2<T, VH extends RecyclerView.ViewHolder> implements AdapterDelegate<T, VH> {

    public BaseAdapter2() {
    }

    @Override
    public abstract void bind(T item, VH holder, Activity activity, ItemContext itemContext);

    @Override
    public abstract VH createViewHolder(ViewGroup parent);

    @Override
    public void onAttached(VH holder) {
    }

    @Override
    public void onDetached(VH holder) {
    }

    /**
     * 0 means no resource; CellListAdapter then gives the item one grid column.
     */
    @Override
    public int getSpanCountResourceInt() {
        return 0;
    }

    @Override
    public boolean shouldSaveState() {
        // False keeps CellListAdapter from saving or restoring a nested list's scroll for these
        // rows.
        return false;
    }
}
