/*
 * Binds a mixed list of items through adapter delegates. The presenter selector maps each item to
 * a delegate and each delegate to a view type. Binding, attach, detach and recycling look the
 * delegate up again from the holder's view type. With a GridLayoutManager, span sizes come from
 * each delegate's resource. When a delegate opts in, a nested list's layout state is saved by
 * position on recycle and restored once on the next bind of that position.
 */
package app.ui.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterDelegate;
import app.core.modules.ItemContext;
import app.ui.module.BaseModuleHolder;

/**
 * A RecyclerView adapter over a list of items, each presented by an AdapterDelegate that the
 * presenter selector picks. Every delegate instance has a view type of its own. Rows whose
 * delegate asks for it keep the scroll position of their nested list while they are recycled.
 */
public class CellListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The items, kept by reference: callers change the list and then notify the adapter. */
    public final List items;
    public final Activity activity;
    /**
     * Must be set before the adapter is used if the two-argument constructor was called, as every
     * lookup goes through it.
     */
    public PresenterSelector presenterSelector;
    /** Handed to every bind, so taps can be logged with the row they came from. */
    public ItemContext loggingDecorator;
    /** Saved nested scroll state by adapter position. */
    public final SparseArray<Parcelable> savedStates = new SparseArray<>();

    /** Null items are an empty list. */
    public CellListAdapter(List<?> items, Activity activity) {
        this.items = items != null ? items : new ArrayList<>();
        this.activity = activity;
    }

    /** Every item is presented by the one delegate. */
    public CellListAdapter(List<?> items, Activity activity, AdapterDelegate presenter) {
        this(items, activity);
        this.presenterSelector = new PresenterSelector(presenter);
    }

    public void setPresenterSelector(PresenterSelector presenterSelector) {
        this.presenterSelector = presenterSelector;
    }

    public void setLoggingDecorator(ItemContext loggingDecorator) {
        this.loggingDecorator = loggingDecorator;
    }

    /**
     * Subclasses can override this to map positions onto items differently.
     */
    protected Object dataAt(int position) {
        return items.get(position);
    }

    protected AdapterDelegate presenterAt(int position) {
        return presenterSelector.getPresenter(dataAt(position));
    }

    /**
     * Returns the same decorator for every position; subclasses can give each position its own.
     */
    protected ItemContext contextFor(int position) {
        return loggingDecorator;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type identifies the delegate, so holders are only reused between items of the
        // same delegate.
        return presenterSelector.getViewType(presenterAt(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delegate for the view type creates the holder, matching the one that will bind it.
        return presenterSelector.getPresenterForViewType(viewType).createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Module holders learn their position before bind, so the bind can use it.
        if (holder instanceof BaseModuleHolder) {
            ((BaseModuleHolder) holder).setItemPosition(position);
        }
        // The delegate comes from the holder's view type; this matches presenterAt(position) as
        // long as the selector maps items consistently.
        AdapterDelegate presenter = presenterSelector.getPresenterForViewType(holder.getItemViewType());
        presenter.bind(dataAt(position), holder, activity, contextFor(position));
        // Restoring after bind keeps the bind from resetting the scroll that was just put back.
        if (presenter.shouldSaveState()) {
            RecyclerView nested = findNestedList(holder.itemView);
            Parcelable state = savedStates.get(position);
            if (nested != null && nested.getLayoutManager() != null && state != null) {
                nested.getLayoutManager().onRestoreInstanceState(state);
                // The state is removed once applied, so a later bind of the position starts fresh
                // unless a new state was saved.
                savedStates.remove(position);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate presenter = presenterSelector.getPresenterForViewType(holder.getItemViewType());
        // A holder whose item was removed has NO_POSITION, and its state is not saved.
        int position = holder.getAdapterPosition();
        if (presenter.shouldSaveState() && position != RecyclerView.NO_POSITION) {
            RecyclerView nested = findNestedList(holder.itemView);
            if (nested != null && nested.getLayoutManager() != null) {
                // States are keyed by adapter position; a later bind of the same position gets
                // this state back.
                savedStates.put(position, nested.getLayoutManager().onSaveInstanceState());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        presenterSelector.getPresenterForViewType(holder.getItemViewType()).onAttached(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        presenterSelector.getPresenterForViewType(holder.getItemViewType()).onDetached(holder);
    }

    /**
     * In a grid, an item whose delegate names a span-count resource fills the grid's columns
     * divided by that count (e.g. 6 columns and a count of 3: two columns each); others take one.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            // The lookup is set only for grids; other layout managers keep their own sizing.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int countRes = presenterAt(position).getSpanCountResourceInt();
                    if (countRes == 0) {
                        return 1;
                    }
                    int count = activity.getResources().getInteger(countRes);
                    // Integer division: with 6 columns, a count of 4 gives 1 column, and a count
                    // of 12 gives 0, which is raised to 1. A count of 0 or less gives 1.
                    return count > 0 ? Math.max(1, grid.getSpanCount() / count) : 1;
                }
            });
        }
    }

    /** The row's nested list: the row itself or its first RecyclerView descendant. */
    private static RecyclerView findNestedList(View view) {
        // The row view itself is checked first, so a row that is a list is used directly.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order: the first RecyclerView found wins, and no others are
            // searched.
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findNestedList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
