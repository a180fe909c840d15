/*
 * Shows a full-width featured carousel: a page adapter built from the module's first items feeds
 * an auto-rotating view pager, with a page indicator that can run in endless mode. bind creates
 * the adapter once and reuses it, then sets header visibility, page count and rotation, and wires
 * the indicator last. onAttached and onDetached restart and stop rotation as the holder is
 * attached and detached. They act only if bind has already enabled rotation on the pager.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.AutoRotateViewPager;
import com.symerex.client.connect.core.ui.EndlessCirclePageIndicator;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.ClientConfigProvider;
import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.items.FeaturedCellPresenter;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;
import app.tv.client.common.ui.presenter.list.pager.CyclicPageAdapter;
import app.tv.client.common.ui.presenter.list.pager.PageAdapter;

import java.util.List;

public class FullBleedModulePresenter<M extends ModuleModel> extends BaseModule<M, FullBleedModulePresenter.FullBleedModuleHolder> {

    public FeaturedCellPresenter featuredPresenter =  new FeaturedCellPresenter();
    public PageAdapter<FeaturedCellPresenter.FeaturedCellHolder> pageAdapter;
    public int maxItems;
    public boolean endless;

    public FullBleedModulePresenter(){
        // The item cap is read from the client config once, at construction; later config changes
        // do not reach an existing presenter.
        maxItems = ClientConfigProvider.getClientConfig().getInt("max_items_in_featured_row");
        endless = true;
    }

    @Override
    public void bind(M module, FullBleedModuleHolder holder, Activity activity, ModuleViewHolder viewHolder) {
        // The adapter is built on the first bind and cached in the field, so later binds show the
        // same items even if the module's data changes. subList is a view of the module's list
        // capped at maxItems: 12 items with maxItems 8 give the first 8, and 3 items give all 3.
        if (pageAdapter == null) {
            List<ContentData> featuredData = module.getData().subList(0, Math.min(module.getData().size(), maxItems));
            if (endless) {
                pageAdapter = new CyclicPageAdapter<>(activity, featuredPresenter, featuredData);
            } else {
                pageAdapter = new PageAdapter<>(activity, featuredPresenter, featuredData);
            }
        }
        // The first module hides its header entirely with GONE, while any later one uses INVISIBLE
        // so the header still takes up space.
        holder.header.setVisibility(viewHolder.getModulePosition() == 0 ? View.GONE : View.INVISIBLE);
        pageAdapter.setLoggingDecorator(viewHolder);

        holder.viewPager.setVisibility(View.VISIBLE);
        holder.viewPager.setAdapter(pageAdapter);
        holder.viewPager.getAdapter().notifyDataSetChanged();
        holder.viewPager.setAutoRotateEnabled(module.getAutoRotate());
        holder.pageIndicator.setIsEndlessIndicator(endless);
        if (endless) {
            // The value from getActualCount is given to both the indicator and the pager so the
            // two agree on how many pages there are.
            int count = ((CyclicPageAdapter) pageAdapter).getActualCount();
            holder.pageIndicator.setCount(count);
            holder.viewPager.setActualCount(count);
        }
        if (module.getAutoRotate()) {
            holder.viewPager.startAutoRotate();
        }

        // The indicator is attached last, after the adapter, counts and endless mode are set.
        holder.pageIndicator.setViewPager(holder.viewPager);
    }

    @Override
    public void onAttached(FullBleedModuleHolder holder) {
        super.onAttached(holder);
        if (holder.viewPager.isAutoRotateEnabled()) {
            holder.viewPager.startAutoRotate();
        }
    }

    @Override
    public void onDetached(FullBleedModuleHolder holder) {
        super.onDetached(holder);
        if (holder.viewPager.isAutoRotateEnabled()) {
            holder.viewPager.stopAutoRotate();
        }
    }

    @Override
    public FullBleedModuleHolder createViewHolder(@NonNull ViewGroup containerView){
        View view = LayoutInflater.from(containerView.getContext()).inflate(R.layout.module_full_bleed, containerView, false);
        return new FullBleedModuleHolder(view);
    }

    @Override
    public boolean showSeeAll(Context context, M data) {
        return false;
    }

    @Override
    public boolean shouldSaveState() {
        return true;
    }

    public static class FullBleedModuleHolder extends BaseModuleHolder {
        public final View header;
        public final AutoRotateViewPager viewPager;
        public final EndlessCirclePageIndicator pageIndicator;

        public FullBleedModuleHolder(View view) {
            super(view);

            header = view.findViewById(R.id.fb_header);
            viewPager = view.findViewById(R.id.fb_module_viewpager);
            pageIndicator = view.findViewById(R.id.fb_module_page_indicator);
        }
    }
}
