/*
 * Pager adapter with one page per shop tab, each page a grid RecyclerView of offers. Tab lists and
 * titles are created once in the constructor for tabs 0 to getTabsCount minus 1. instantiateItem
 * builds a page around that tab's list and records a TabHolder, and destroyItem drops it.
 * updateWithData regroups the new offers, refills the existing lists in place and refreshes every
 * live TabHolder, so built pages update without being recreated.
 */
package app.offers.details;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.sparklight.tv.platform.R;

import app.util.idling.IdlingResources;
import app.tv.client.connect.core.purchase.ShopView;
import app.tv.client.connect.core.ui.GridSpacingDecoration;
import app.tv.client.connect.core.ui.ListSpacingDecoration;
import app.tv.client.vending.Offer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final ShopView listener;
    /**
     * Keys run from 0 to the tab count minus 1. These list objects are never replaced, because
     * ShopOffersAdapter instances hold them directly.
     */
    public final Map<Integer, List<Offer>> offersByTab;
    /**
     * Holds only the pages currently instantiated, keyed by position.
     */
    public final Map<Integer, TabHolder> tabHolders;
    public final Map<Integer, String> tabTitles;

    /**
     * Pairs a page's adapter with its empty-state view and message.
     */
    public class TabHolder {
        public final RecyclerView.Adapter adapter;
        public final TextView noDataView;
        public final String noDataMessage;

        public TabHolder(RecyclerView.Adapter adapter, TextView noDataView, String noDataMessage) {
            this.adapter = adapter;
            this.noDataView = noDataView;
            this.noDataMessage = noDataMessage;
        }

        /**
         * Shows the no-data message only when the adapter has no items, so a tab with 0 offers
         * shows it and one with 3 hides it, then redraws the list.
         */
        public void refresh() {
            noDataView.setText(noDataMessage);
            noDataView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public ShopPagerAdapter(Activity activity, ShopView listener) {
        this.activity = activity;
        this.listener = listener;
        this.offersByTab = new HashMap<>();
        this.tabHolders = new HashMap<>();
        this.tabTitles = new HashMap<>();

        for (int i = 0; i < OfferActions.getTabsCount(); ++i) {
            this.offersByTab.put(i, new ArrayList<Offer>());
            this.tabTitles.put(i, OfferActions.getShopTabTitleByPosition(i, activity.getApplicationContext()));
        }
    }

    @Override
    public int getCount() {
        // Fixed at the tab count set up in the constructor.
        return offersByTab.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An out-of-range position yields null instead of a page.
        if (offersByTab.size() <= position || offersByTab.get(position) == null) {
            return null;
        }

        List<Offer> offersForTab = offersByTab.get(position);
        Context context = container.getContext();
        ViewGroup layout = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(R.layout.activity_shop_listview, container, false);

        RecyclerView list = (RecyclerView) layout.findViewById(R.id.shop_list);
        container.addView(layout);

        int columnCount = context.getResources().getInteger(R.integer.shop_packages_column_count);
        list.setLayoutManager(new GridLayoutManager(context, columnCount));
        int tileSpacing = context.getResources().getDimensionPixelSize(R.dimen.shop_packages_spacing);
        list.addItemDecoration(new GridSpacingDecoration(tileSpacing, columnCount));
        list.addItemDecoration(new ListSpacingDecoration(20));

        RecyclerView.Adapter adapter = new ShopOffersAdapter(activity, listener, offersForTab);
        list.setAdapter(adapter);
        IdlingResources.setTagForTesting(list, R.id.cappuccino_testing_tag, "shop_list_" + position);
        TextView noDataView = (TextView) layout.findViewById(R.id.no_data);

        TabHolder tabHolder = new TabHolder(adapter, noDataView, OfferActions.getShopTabNoDataMessageByPosition(position, context));
        // Refreshed right away, so a tab that is empty when built shows its message at once.
        tabHolder.refresh();
        tabHolders.put(position, tabHolder);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the holder stops updateWithData from refreshing a view that is no longer
        // attached.
        tabHolders.remove(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public void updateWithData(List<Offer> offers) {
        // groupOffersByType must return a list for every tab index; otherwise addAll below
        // receives null and throws NullPointerException.
        Map<Integer, List<Offer>> newOffersByTab = OfferActions.groupOffersByType(offers);
        for (int i = 0; i < offersByTab.keySet().size(); ++i) {
            List<Offer> offersForTab = offersByTab.get(i);
            // The list is cleared and refilled rather than replaced, so the page adapter holding
            // this same list sees the new offers.
            offersForTab.clear();
            offersForTab.addAll(newOffersByTab.get(i));
        }

        // Only pages already built are refreshed; the others read the updated lists when they are
        // instantiated.
        for (TabHolder tabHolder : tabHolders.values()) {
            tabHolder.refresh();
        }
    }
}
