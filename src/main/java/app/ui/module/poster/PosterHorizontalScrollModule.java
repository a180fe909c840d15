/*
 * Shows a module's items as one horizontally scrolling row of brief poster cells, trimmed to
 * maxItems, which is 15 unless setMaxItems changes it. showSeeAll compares the data size against
 * that same field, so the trim and the see-all decision agree. As in the grid module, the adapter
 * is built once on the first bind and reused, and shouldSaveState returns true.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.model.module.ModuleModel;
import app.helpers.AppHelpers;
import app.ui.adapter.CellListAdapter;
import app.ui.adapter.PresenterSelector;
import app.ui.items.PosterBriefCellPresenter;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

import java.util.List;

public class PosterHorizontalScrollModule<M extends ModuleModel> extends BaseModule<M, PosterHorizontalScrollModule.HorizontalScrollHolder> {

	public CellListAdapter adapter;
	/**
	 * Used both to trim the list in bind and to decide see-all; a negative value makes subList
	 * throw IndexOutOfBoundsException on the first bind.
	 */
	public int maxItems = 15;

	public PosterBriefCellPresenter cellFactory = new PosterBriefCellPresenter() {
		@Override
		public PosterBriefCellHolder createViewHolder(ViewGroup parent) {
			return new PosterBriefCellHolder(AppHelpers.inflateLayout(parent, R.layout.module_poster_horizontal_free_scroll_item, parent, false));
		}
	};

    public PosterHorizontalScrollModule( boolean has_see_all_ui )
    {}

    @Override
    public boolean showSeeAll(Context context, M model) {
        return model.getData().size() > this.maxItems;
    }

	/**
	 * Affects showSeeAll at once, but changes the trimmed list only if it is called before the
	 * first bind builds the adapter.
	 */
	public void setMaxItems(int max) {
		this.maxItems = max;
	}

	@Override
	public void bind(M model, HorizontalScrollHolder holder, Activity activity, ModuleViewHolder loggingDecorator) {
		bindTitle(model, holder, activity);

		if (adapter == null) {
			// Example: 20 items with maxItems 15 keeps items 0 to 14, and showSeeAll returns true.
			List<ContentData> vodData = model.getData().subList(0, Math.min(maxItems, model.getData().size()));
			adapter = new CellListAdapter(vodData, activity);
			adapter.setPresenterSelector(new PresenterSelector(cellFactory));
		}

		adapter.setLoggingDecorator(loggingDecorator);
		// Unlike the grid module, true here removes and recycles the views already attached when
		// the adapter is swapped in.
		holder.recyclerView.swapAdapter(adapter, true);
	}

	@Override
	public HorizontalScrollHolder createViewHolder(ViewGroup parent) {
		return new HorizontalScrollHolder(AppHelpers.inflateLayout(parent, R.layout.module_poster_horizontal_free_scroll, parent, false));
	}

    @Override
    public boolean shouldSaveState() {
        return true;
    }

    public static class HorizontalScrollHolder extends BaseModuleHolder {

        public RecyclerView recyclerView;

        public HorizontalScrollHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.module_recycler);
            // Tells RecyclerView that adapter content changes do not alter its own size, so it can
            // skip a full relayout on those changes.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}
