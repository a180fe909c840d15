/*
 * Shows a short landscape row made of a fixed set of cells already present in the layout. The
 * holder wraps each child of the container as a LandscapeCellHolder once. bind walks those cells
 * in order, gives each the item at the same index through LandscapeCellPresenter, and hides the
 * cells left over. showSeeAll compares the item count against a resource limit.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import java.util.ArrayList;
import java.util.List;

import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.items.LandscapeCellPresenter;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

public class LandscapeBriefModulePresenter<M extends ModuleModel> extends BaseModule<M, LandscapeBriefModulePresenter.LandscapeBriefModuleHolder> {

    public LandscapeCellPresenter cellPresenter = new LandscapeCellPresenter();

    @Override
    public boolean showSeeAll(Context context, M data) {
        // The limit is a resource integer, so it can vary with device configuration; see-all
        // appears only when the data is strictly longer.
        return data.getData().size() > context.getResources().getInteger(R.integer.module_landscape_brief_max_data_shown);
    }

    @Override
    public void bind(M module, LandscapeBriefModuleHolder holder, Activity activity, ModuleViewHolder viewHolder) {

        bindTitle(module, holder, activity);

        List<ContentData> items = module.getData();

        int itemPosition = 0;
        for (LandscapeCellPresenter.LandscapeCellHolder cell : holder.mCells) {
            // The number of cells comes from the layout, not the data. With 3 cells and 2 items,
            // cells 0 and 1 are bound and cell 2 is made INVISIBLE, keeping its space; items past
            // the last cell are never shown.
            if (itemPosition >= items.size()) {
                cell.getRootView().setVisibility(View.INVISIBLE);
            } else {
                cell.getRootView().setVisibility(View.VISIBLE);
                cell.setItemPosition(itemPosition);
                cellPresenter.bind(items.get(itemPosition), cell, activity,
                        viewHolder);
            }
            itemPosition++;
        }
    }

    @Override
    public LandscapeBriefModuleHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_brief, parent, false);
        return new LandscapeBriefModuleHolder(view);
    }

    public static class LandscapeBriefModuleHolder extends BaseModuleHolder {

        public TextView mTitle;
        public TextView mSeeAll;
        public List<LandscapeCellPresenter.LandscapeCellHolder> mCells = new ArrayList<>();

        public LandscapeBriefModuleHolder(View view) {
            super(view);

            mTitle = view.findViewById(R.id.module_title);
            mSeeAll = view.findViewById(R.id.module_see_all);

            ViewGroup container = view.findViewById(R.id.children_container);
            int childCount = container.getChildCount();
            // Cells are created in child order, which fixes the order items are placed into them.
            for (int i = 0; i < childCount; i++) {
                mCells.add(new LandscapeCellPresenter.LandscapeCellHolder(container.getChildAt(i)));
            }
        }

        @Override
        public TextView getTitleView() {
            return mTitle;
        }

        @Override
        public View getSeeAllView() {
            return mSeeAll;
        }

    }
}
