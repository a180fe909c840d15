/*
 * Shows a short poster row built from the cells already in the layout. The holder wraps each child
 * of the container as a PosterBriefCell at construction. bind walks those cells in order, binds
 * the item at the same index through cellBinder, adds its content description and hides unused
 * cells. showSeeAll compares the data size to a resource limit.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.model.module.ModuleModel;
import app.tv.client.common.ui.presenter.list.binder.CellBinder;
import app.tv.client.common.ui.presenter.list.binder.DefaultCellBinder;
import app.ui.items.PosterBriefCell;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

import java.util.ArrayList;
import java.util.List;

public class PosterBriefModulePresenter<M extends ModuleModel> extends BaseModule<M, PosterBriefModulePresenter.PosterBriefModuleHolder> {
    public CellBinder cellBinder = new DefaultCellBinder<>();


    @Override
    public boolean showSeeAll(Context context, M data) {
        // See-all appears only when the data is strictly longer than the resource limit, for
        // example 7 items against a limit of 6.
        return data.getData().size() > context.getResources().getInteger(R.integer.module_poster_brief_max_data_shown);
    }

    @Override
    public void bind(M module, PosterBriefModuleHolder holder, Activity activity, ModuleViewHolder viewHolder) {
        bindTitle(module, holder, activity);

        List<ContentData> items = module.getData();
        int itemPosition = 0;
        for (PosterBriefCell cell : holder.mCells) {
            // The layout sets the cell count. With 4 cells and 2 items, two cells are bound and
            // two are left INVISIBLE but still take space; items beyond the last cell are not
            // shown.
            if (itemPosition >= items.size()) {
                cell.getRootView().setVisibility(View.INVISIBLE);
            } else {
                cell.getRootView().setVisibility(View.VISIBLE);
                cell.setItemPosition(itemPosition);
                cellBinder.bind(items.get(itemPosition), cell, activity,
                        viewHolder);
                // give each child cell a content description
                List<String> metadata = items.get(itemPosition).formatMetadata();
                // The description is set after cellBinder runs, so it takes precedence over one
                // the binder may set; an empty metadata list leaves it unchanged.
                if (!metadata.isEmpty()) {
                    cell.itemView.setContentDescription(metadata.get(0));
                }
            }
            itemPosition++;
        }
    }

    @Override
    public PosterBriefModuleHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_brief, parent, false);
        return new PosterBriefModuleHolder(view);
    }

    public static class PosterBriefModuleHolder extends BaseModuleHolder {
        public List<PosterBriefCell> mCells = new ArrayList<>();

        public PosterBriefModuleHolder(View view) {
            super(view);

            ViewGroup container = view.findViewById(R.id.children_container);
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mCells.add(new PosterBriefCell(container.getChildAt(i)));
            }
        }
    }
}
