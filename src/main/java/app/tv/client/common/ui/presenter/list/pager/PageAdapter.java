/*
 * Turns a cell presenter into ViewPager pages. instantiateItem asks the presenter for a new
 * holder, binds it to the item chosen by toDataPosition, adds its view and returns the holder as
 * the page key. isViewFromObject and destroyItem both work through that holder's itemView.
 * Subclasses change how pages map to items by overriding toDataPosition and getCount.
 */
package app.tv.client.common.ui.presenter.list.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.core.modules.ItemContext;
import app.ui.adapter.BaseAdapter2;
import app.ui.module.BaseModuleHolder;

/**
 * A ViewPager adapter whose pages are cells of a cell presenter: each page is a holder the
 * presenter made and bound to its item.
 *
 * @param <VH> the cell holder type
 */
public class PageAdapter<VH extends RecyclerView.ViewHolder> extends PagerAdapter {

    public final Activity activity;
    public final BaseAdapter2<ContentData, VH> presenter;
    /**
     * The list is held by reference and getCount reads its size each time, so after a change the
     * pager needs notifyDataSetChanged to see it.
     */
    public final List<ContentData> items;
    /** Handed to every bind, so a tapped page is logged with its row. */
    public ItemContext loggingDecorator;

    public PageAdapter(Activity activity, BaseAdapter2<ContentData, VH> presenter, List<ContentData> items) {
        this.activity = activity;
        this.presenter = presenter;
        this.items = items;
    }

    public void setLoggingDecorator(ItemContext loggingDecorator) {
        this.loggingDecorator = loggingDecorator;
    }

    /** The item of a page. */
    protected int toDataPosition(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new holder is made for every page; nothing is recycled here.
        VH holder = presenter.createViewHolder(container);
        int dataPosition = toDataPosition(position);
        if (holder instanceof BaseModuleHolder) {
            ((BaseModuleHolder) holder).setItemPosition(dataPosition);
        }
        presenter.bind(items.get(dataPosition), holder, activity, loggingDecorator);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((RecyclerView.ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((RecyclerView.ViewHolder) object).itemView == view;
    }
}
