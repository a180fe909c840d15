/*
 * Defines how the list adapters drive one kind of row. createViewHolder makes a holder, bind fills
 * it for each item shown, and onAttached and onDetached follow the holder's view on and off the
 * window. The two defaults let a delegate widen its grid span or keep nested scroll state without
 * overriding anything.
 */
package app.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.modules.ItemContext;

/**
 * Presents one kind of item in a list: makes its view holder and binds an item to it. The list
 * adapters (CellListAdapter, ContentAdapter) hand rows to the delegate of each item.
 *
 * @param <T>  the item type
 * @param <VH> the view holder type
 */
public interface AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {

    /** Binds the item to the holder; the context tells where the row sits, for analytics. */
    void bind(T item, VH holder, Activity activity, ItemContext itemContext);

    /**
     * Makes an empty holder under that parent; the adapter binds items to it later, one at a time.
     */
    VH createViewHolder(ViewGroup parent);

    /** The holder's view was attached to the window. */
    void onAttached(VH holder);

    /** The holder's view was detached from the window. */
    void onDetached(VH holder);

    /**
     * An R.integer id of the number of columns one item of this delegate fills a grid row with
     * (e.g. 3 = a third of the row each); 0 = no such resource, the item takes one column.
     */
    default int getSpanCountResourceInt() {
        return 0;
    }

    /** True when the adapter should keep the row's nested scroll position while it is recycled. */
    default boolean shouldSaveState() {
        return false;
    }
}
