/*
 * Wires a TabsAdapter into a screen's ViewPager and TabLayout. setup() must run first: it finds
 * both views in root, gives the pager an adapter that asks the TabsAdapter for fragments, count
 * and titles, links the tab strip, then swaps each tab's label for an inflated view. Before
 * setup(), viewPager and tabLayout are null, so getViewPager returns null and deeplinkToTab
 * throws.
 */
package app.tv.client.connect.mobile.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sparklight.tv.platform.R;

/**
 * Puts the tabs of a TabsAdapter into a screen's TabLayout and ViewPager: one page per tab (only
 * the shown one resumed), each tab labelled with a view of the tab item layout.
 */
public class ViewPagerSetup {

    public final View root;
    public final int tabLayoutId;
    public final int viewPagerId;
    public final int tabItemLayoutId;
    public final FragmentManager fragmentManager;
    public final int offscreenPageLimit;
    public final boolean scrollableTabs;
    public final TabsAdapter tabs;

    /**
     * Set only by setup().
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public ViewPagerSetup(View root, int tabLayoutId, int viewPagerId, int tabItemLayoutId, FragmentManager fragmentManager,
            int offscreenPageLimit, boolean scrollableTabs, TabsAdapter tabs) {
        this.root = root;
        this.tabLayoutId = tabLayoutId;
        this.viewPagerId = viewPagerId;
        this.tabItemLayoutId = tabItemLayoutId;
        this.fragmentManager = fragmentManager;
        this.offscreenPageLimit = offscreenPageLimit;
        this.scrollableTabs = scrollableTabs;
        this.tabs = tabs;
    }

    public void setup() {
        viewPager = root.findViewById(viewPagerId);
        tabLayout = root.findViewById(tabLayoutId);
        // The number of pages kept alive on each side of the shown one.
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // With this behaviour, pages beside the shown one stay started but not resumed, so only
        // the visible tab reacts as the active screen.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager calls this only for a position that has no fragment yet, so each tab's
                // class is built once per pager.
                return tabs.instantiate(position);
            }

            @Override
            public int getCount() {
                return tabs.getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.getTitle(position);
            }
        });
        tabLayout.setTabMode(scrollableTabs ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // Must follow setAdapter, because the tabs are built from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        // Runs after setupWithViewPager, which creates the tabs being relabelled here. The item
        // layout must contain a TextView with id tab_title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated against tabLayout without attaching, so the view gets suitable layout
            // params and the tab adopts it as its custom view.
            View label = inflater.inflate(tabItemLayoutId, tabLayout, false);
            ((TextView) label.findViewById(R.id.tab_title)).setText(tabs.getTitle(i));
            tab.setCustomView(label);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabsAdapter getTabs() {
        return tabs;
    }

    /** Shows the tab whose path the deep link ends with; other links leave the tabs as they are. */
    public void deeplinkToTab(String deepLink) {
        // split takes a regex, so "?" is escaped. The query is dropped, so a link ending in
        // "/recordings?x=1" is matched as "/recordings". A link with no "?" is used whole.
        String path = deepLink.split("\\?")[0];
        for (int i = 0; i < tabs.getCount(); i++) {
            // The first matching tab wins, so an earlier tab whose path is a suffix of a later
            // one's takes the link.
            if (tabs.getTab(i).matches(path)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
