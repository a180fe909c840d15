/*
 * Lays out a module's items as a vertical grid inside a recycler. On first use bind builds a
 * CellListAdapter over the first items, routes every cell through GridCellPresenter via a
 * PresenterSelector, and swaps the adapter in. onDetached stores the layout manager's state in
 * savedState, and the next bind restores it once. This keeps the scroll position when the holder
 * is detached and rebound.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.decoration.SpacingItemDecoration;
import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.adapter.CellListAdapter;
import app.ui.adapter.PresenterSelector;
import app.ui.items.GridCellPresenter;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

import java.util.List;

public class LandscapeGridModulePresenter<M extends ModuleModel> extends BaseModule<M, LandscapeGridModulePresenter.LandscapeGridModuleHolder> {
    public GridCellPresenter cellPresenter = new GridCellPresenter();
    public CellListAdapter cellAdapter;
    public Parcelable savedState;

    public LandscapeGridModulePresenter() {
    }

    @Override
    public boolean showSeeAll(Context context, M data) {
        // The same resource limit caps the adapter's items in bind, so see-all appears exactly
        // when some items are left out of the grid.
        return data.getData().size() > context.getResources().getInteger(R.integer.module_landscape_grid_max_items);
    }

    @Override
    public void bind(M module, LandscapeGridModuleHolder holder, Activity activity, ModuleViewHolder viewHolder) {

        bindTitle(module, holder, activity);

        // Created once and cached, so the item list and selector are fixed by the first bind.
        if (cellAdapter == null) {
            int maxItems = activity.getResources().getInteger(R.integer.module_landscape_grid_max_items);
            List<ContentData> items = module.getData().subList(0, Math.min(maxItems, module.getData().size()));
            cellAdapter = new CellListAdapter(items, activity);
            PresenterSelector presenterSelector = new PresenterSelector(cellPresenter);
            cellAdapter.setPresenterSelector(presenterSelector);
        }

        cellAdapter.setLoggingDecorator(viewHolder);
        // false keeps the existing views instead of removing and recycling them when the adapter
        // is swapped.
        holder.recycler.swapAdapter(cellAdapter, false);

        // The saved state is applied after the adapter is set and then cleared, so it is restored
        // only on the first bind after a detach.
        if(savedState != null) {
            holder.recycler.getLayoutManager().onRestoreInstanceState(savedState);
            savedState = null;
        }
    }

    @Override
    public LandscapeGridModuleHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_grid, parent, false);
        return new LandscapeGridModuleHolder(view);
    }

    @Override
    public void onDetached(LandscapeGridModuleHolder holder) {
        savedState = holder.recycler.getLayoutManager().onSaveInstanceState();
    }

    public static class LandscapeGridModuleHolder extends BaseModuleHolder {

        public RecyclerView recycler;

        public LandscapeGridModuleHolder(View view) {
            super(view);

            recycler = view.findViewById(R.id.module_recycler);

            int spanCount = view.getResources().getInteger(R.integer.module_landscape_grid_spancount);
            // GridLayoutManager extends LinearLayoutManager, which is why it can be held in that
            // type and given a vertical orientation.
            LinearLayoutManager layoutManager = new GridLayoutManager(view.getContext(), spanCount);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            int spacing = view.getResources().getDimensionPixelSize(R.dimen.module_landscape_grid_item_space);
            // The decoration is added in the constructor, so it is added once per holder rather
            // than stacking on each bind.
            recycler.addItemDecoration(new SpacingItemDecoration(spacing, spanCount,true));

            recycler.setLayoutManager(layoutManager);
        }
    }
}
