/*
 * Shows a module's items in a fixed set of cell views that already exist in the inflated layout,
 * with no RecyclerView. ListHolder collects those cells once: it walks table rows on tablets and a
 * single container on phones. bind fills the cells in that order from the model's data and hides
 * any cell left without an item. The layout therefore sets how many items appear, while showSeeAll
 * compares the data size against a separate resource count.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.items.SmallLandscapeListPresenter;
import app.ui.items.SmallLandscapeListPresenter.SmallLandscapeListHolder;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

import app.helpers.AppHelpers;

import java.util.ArrayList;
import java.util.List;

public class SmallLandscapeListModule<M extends ModuleModel> extends BaseModule<M, SmallLandscapeListModule.ListHolder> {

    public SmallLandscapeListModule() {
    }

    @Override
    public boolean showSeeAll(Context context, M model) {
        // The see-all decision uses a resource count, not the number of cells in the layout, so
        // the two are kept in agreement only by the resources.
        return model.getData().size() > context.getResources().getInteger(R.integer.module_small_landscape_list_max_data_shown);
    }

    /**
     * One presenter instance binds every cell in every bind.
     */
    public SmallLandscapeListPresenter cellPresenter = new SmallLandscapeListPresenter();

    @Override
    public void bind(M model, ListHolder holder, Activity activity, ModuleViewHolder loggingDecorator) {
        bindTitle(model, holder, activity);

        List<ContentData> vodData = model.getData();

        // idx only advances when a cell is filled, and once the data runs out every later cell is
        // hidden, so cell i always gets item i. With 5 cells and 3 items, cells 0 to 2 show items
        // 0 to 2 and cells 3 and 4 are GONE; empty data hides every cell.
        int idx = 0;
        for (int i = 0; i < holder.mCells.size(); i++) {
            SmallLandscapeListHolder cellHolder = holder.mCells.get(i);

            if (idx >= vodData.size()) {
                cellHolder.getRootView().setVisibility(View.GONE);
                continue;
            }

            // Visibility is reset on every bind because a cell hidden for a shorter list must
            // reappear when a longer list is bound.
            cellHolder.getRootView().setVisibility(View.VISIBLE);
            cellHolder.setItemPosition(idx);
            cellPresenter.bind(vodData.get(idx), cellHolder, activity, loggingDecorator);

            idx++;
        }
    }

	@Override
	public ListHolder createViewHolder(ViewGroup parent) {
		View v = AppHelpers.inflateLayout(parent, R.layout.module_small_landscape_list, parent, false);
		return new ListHolder(v);
	}

    public static class ListHolder extends BaseModuleHolder {

        public TextView mTitle;
        public TextView mSeeAll;
        /**
         * Filled in row-major order on tablets, which is the order bind assigns items in.
         */
        public List<SmallLandscapeListHolder> mCells;

        public ListHolder(View view) {
            super(view);
            mCells = new ArrayList<SmallLandscapeListHolder>();

            mTitle = view.findViewById(R.id.module_title);
	        mSeeAll = view.findViewById(R.id.module_see_all);


            // Tablets arrange the cells in table rows, phones in a single container
            if (AppManager.isTablet()) {

                ViewGroup grid = view.findViewById(R.id.children_table);
                // Every child of the table, and every child of each row, becomes a cell; the cast
                // throws ClassCastException if a table child is not a ViewGroup.
                int rowCount = grid.getChildCount();
                for (int r = 0; r < rowCount; r++) {
                    ViewGroup row = (ViewGroup)grid.getChildAt(r);
                    int colCount = row.getChildCount();
                    for (int c = 0; c < colCount; c++) {
                        mCells.add(new SmallLandscapeListHolder(row.getChildAt(c)));
                    }
                }
            } else {
                ViewGroup listContainer = view.findViewById(R.id.children_container);
                int count = listContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    mCells.add(new SmallLandscapeListHolder(listContainer.getChildAt(i)));
                }
            }
        }

        /**
         * Returns the view found in the constructor, which is null if the layout has no
         * module_title id.
         */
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
