/*
 * Shows a module's items as a grid of poster cells, trimmed to a count read from resources, and
 * offers a see-all link when the data holds more than that count. The adapter is built on the
 * first bind only, from the model passed in that call, and later binds reuse it. Each bind
 * refreshes only the logging decorator and swaps the adapter into the holder being bound. The
 * holder's column count also comes from a resource.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.model.module.ModuleModel;
import app.helpers.AppHelpers;
import app.ui.adapter.CellListAdapter;
import app.ui.adapter.PresenterSelector;
import app.ui.items.PosterGridChildPresenter;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

import java.util.List;

public class PosterGridModule<M extends ModuleModel> extends BaseModule<M, PosterGridModule.GridHolder> {

	/**
	 * Created lazily on the first bind and kept afterwards, so every holder bound later shows this
	 * same adapter and its first trimmed list.
	 */
	public CellListAdapter adapter;

	/**
	 * Builds each grid cell holder from module_poster_grid_item; the PresenterSelector built in
	 * bind hands cell creation to it.
	 */
	public PosterGridChildPresenter cellFactory = new PosterGridChildPresenter() {
		@Override
		public PosterGridChildHolder createViewHolder(ViewGroup parent) {
			return new PosterGridChildHolder(AppHelpers.inflateLayout(parent, R.layout.module_poster_grid_item, parent, false));
		}
	};

    @Override
    public boolean showSeeAll(Context context, M model) {
        // Strictly greater, so with a cap of 6 a list of 8 shows see-all and a list of exactly 6
        // does not.
        return model.getData().size() > context.getResources().getInteger(R.integer.module_poster_grid_max_data_shown);
    }

	@Override
	public void bind(M model, GridHolder holder, final Activity activity, ModuleViewHolder loggingDecorator) {
		bindTitle(model, holder, activity);

		if (adapter == null) {
			final int maxItems = activity.getResources().getInteger(R.integer.module_poster_grid_max_data_shown);
			// Math.min keeps subList in range for short data: with a cap of 6 and 3 items this
			// takes indices 0 to 2, and empty data gives an empty list.
			List<ContentData> vodData = model.getData().subList(0, Math.min(maxItems, model.getData().size()));
			adapter = new CellListAdapter(vodData, activity);
			adapter.setPresenterSelector(new PresenterSelector(cellFactory));
		}

		adapter.setLoggingDecorator(loggingDecorator);
		// Passing false asks RecyclerView not to remove and recycle the views already attached
		// when the adapter is swapped in.
		holder.recyclerView.swapAdapter(adapter,	false);
	}

	@Override
	public GridHolder createViewHolder(ViewGroup parent) {
		View v = AppHelpers.inflateLayout(parent, R.layout.module_poster_grid, parent, false);
		return new GridHolder(v);
	}

    public static class GridHolder extends BaseModuleHolder {

        public RecyclerView recyclerView;

        public GridHolder(View view) {
            super(view);
            this.recyclerView = view.findViewById(R.id.module_recycler);

            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), view.getResources().getInteger(R.integer.module_poster_grid_spancount));
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}
