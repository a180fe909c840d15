/*
 * Shows up to five items as swipeable pages in a ViewPager with a circle indicator. On first use
 * bind creates a PageAdapter over the first items with a new SnapCellPresenter and keeps it. Each
 * bind then adjusts title visibility, sets the adapter and links the indicator. showSeeAll uses
 * the same cap, so see-all appears exactly when items are cut off.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.CirclePageIndicator;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.items.SnapCellPresenter;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;
import app.tv.client.common.ui.presenter.list.pager.PageAdapter;

import java.util.List;

public class SnapScrollModulePresenter<M extends ModuleModel> extends BaseModule<M, SnapScrollModulePresenter.SnapScrollModuleHolder> {

    private final static int MAX_ITEMS = 5;

    public PageAdapter pageAdapter;

    @Override
    public boolean showSeeAll(Context context, M data) {
        return data.getData().size() > MAX_ITEMS;
    }

    @Override
    public void bind(M module, SnapScrollModuleHolder holder, Activity activity, ModuleViewHolder viewHolder) {
        // bind title
        bindTitle(module, holder, activity);

        // Cached after the first bind, so later binds reuse the same pages even if the module's
        // data changes.
        if (pageAdapter == null) {
            // 8 items give the first 5 pages, and 3 items give 3; subList is a view of the
            // module's list, not a copy.
            List<ContentData> items = module.getData().subList(0, Math.min(module.getData().size(), MAX_ITEMS));
            pageAdapter = new PageAdapter<>(activity, new SnapCellPresenter(), items);
        }

        pageAdapter.setLoggingDecorator(viewHolder);

        // hide/show title based on position
        if (module.isTitleVisible()) {
            // The first adapter position removes the title with GONE and every other position
            // shows it; if isTitleVisible is false, neither happens here.
            if ( holder.getAdapterPosition() == 0) {
                holder.getTitleView().setVisibility(View.GONE);
            } else {
                holder.getTitleView().setVisibility(View.VISIBLE);
            }
        }

        // swap adapter
        holder.viewPager.setVisibility(View.VISIBLE);
        holder.viewPager.setAdapter(pageAdapter);
        holder.viewPager.getAdapter().notifyDataSetChanged();
        // Linking the indicator comes last, once the pager has its adapter.
        holder.pageIndicator.setViewPager(holder.viewPager);
    }

    @Override
    public boolean shouldSaveState() {
        return true;
    }

    @Override
    public SnapScrollModuleHolder createViewHolder(@NonNull ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_snap_scroll, parent, false);
        return new SnapScrollModuleHolder(view);
    }

    public static class SnapScrollModuleHolder extends BaseModuleHolder {

        public final ViewPager viewPager;
        public final CirclePageIndicator pageIndicator;

        public SnapScrollModuleHolder(View view) {
            super(view);

            viewPager = view.findViewById(R.id.module_viewpager);
            pageIndicator = view.findViewById(R.id.module_page_indicator);
        }
    }
}
