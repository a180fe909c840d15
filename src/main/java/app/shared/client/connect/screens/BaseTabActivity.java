/*
 * A template for tabbed screens: onCreate sets the subclass's layout, has it find its views and
 * registers its receivers unless receiversRegistered is set, and onPostCreate routes the launching
 * intent through handleIntent. The subclass fills fragmentRegistry, landingPager, tabLayout and
 * universalFilterReceiver; until then the methods here skip the missing parts. currentItem is
 * shared state that setCurrentTabTo writes and updateTabState shows in the tab bar.
 */
package app.shared.client.connect.screens;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.ui.CustomSwipeViewPager;

import app.common.client.platform.ui.BaseFragment;
import app.media.client.main.screens.SettingsBaseActivity;
import app.shared.client.connect.screens.tabs.FragmentRegistry;

/**
 * A screen of tabs: a pager of fragments (one per tab, from the FragmentRegistry) under a tab
 * bar. The subclass gives the layout, finds the pager and the tab bar in it, registers its
 * receivers and listens to the page changes; this class keeps which tab is current, opens the
 * tab a deep link names and unregisters the universal-filter receiver when the screen goes.
 */
public abstract class BaseTabActivity extends SettingsBaseActivity {

    /**
     * Stays null until the subclass sets it; handleIntent ignores links while it is.
     */
    public FragmentRegistry<BaseFragment> fragmentRegistry;
    /** Fully-qualified class name of the current tab's fragment; null before the first tab change. */
    public String currentFragmentClass;
    public MainPagerAdapter pagerAdapter;
    public CustomSwipeViewPager landingPager;
    public TabLayout tabLayout;
    /**
     * Index into the registry's tabs, written by setCurrentTabTo even when there is no pager.
     */
    public int currentItem;
    /** Set to skip the network check of the next tab change (once). */
    public boolean skipNetworkCheck;
    /**
     * onCreate skips registerReceivers once this is true; this class only reads it.
     */
    public boolean receiversRegistered;
    public BroadcastReceiver universalFilterReceiver;
    public boolean initialized;

    public abstract String getSelectedTabTag();

    public abstract int getLayoutResId();

    public abstract String getHomePath();

    public abstract void onUniversalFilterChanged();

    public abstract ViewPager.OnPageChangeListener getPageChangeListener();

    public abstract void findViews();

    public abstract void registerReceivers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // The layout has to be set first, since the subclass looks its views up in it.
        findViews();
        if (!receiversRegistered) {
            registerReceivers();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tabs exist from onStart on (the menu items arrive then), so the link that opened
        // the screen picks its tab here.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        if (universalFilterReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(universalFilterReceiver);
            // Cleared so a later pass through onDestroy does not unregister it again.
            universalFilterReceiver = null;
        }
        super.onDestroy();
    }

    public String getCurrentTag() {
        return currentFragmentClass;
    }

    /**
     * A deep link whose path is a tab's path, or lies under it, opens that tab; the tab's
     * fragment is handed the link (e.g. .../manage_recordings/scheduled picks the recordings
     * tab's own tab), once the pager has made it when it did not exist yet.
     */
    public void handleIntent(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        // No intent, a link without data, no registry yet, or a URI without a path: nothing
        // happens.
        if (data == null || fragmentRegistry == null || data.getPath() == null) {
            return;
        }
        for (int i = 0; i < fragmentRegistry.getSize(); i++) {
            String path = fragmentRegistry.getItem(i).path;
            // A tab matches on its exact path or a path under it: with tab path /live, both /live
            // and /live/42 match but /lively does not, since the slash is required.
            if (path != null && (path.equals(data.getPath()) || data.getPath().startsWith(path + "/"))) {
                setCurrentTabTo(i);
                // The fragment kept for that position, present once the pager has made or restored
                // it.
                BaseFragment fragment = fragmentRegistry.getFragmentInstanceIfExists(i);
                if (fragment != null) {
                    fragment.handleDeepLink(data.toString());
                } else if (landingPager != null) {
                    // The pager makes the tab's fragment at its next layout; the link follows then.
                    final int tab = i;
                    landingPager.post(() -> {
                        BaseFragment made = fragmentRegistry.getFragmentInstanceIfExists(tab);
                        // If the fragment still does not exist when the posted run executes, the
                        // link is dropped.
                        if (made != null) {
                            made.handleDeepLink(data.toString());
                        }
                    });
                }
                // Only the first matching tab, in registry order, is opened.
                return;
            }
        }
    }

    /** True when the device does not take its time from the network (the guide needs the right time). */
    public boolean checkIsAutomaticTimeDisabled() {
        // A missing setting reads as 1 (automatic), so only an explicit 0 counts as disabled.
        return Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 1) == 0;
    }

    /** Marks the current tab as selected in the tab bar. */
    public void updateTabState() {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
            // A null tab means currentItem is past the tabs; selecting an already selected tab
            // would report a reselection to the tab listeners, so it is skipped.
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
    }

    public void setupViewPager() {
        if (landingPager != null) {
            // Each call adds the subclass's listener again, so calling this twice makes every page
            // change reach it twice.
            landingPager.addOnPageChangeListener(getPageChangeListener());
        }
    }

    public void setCurrentTabTo(int index) {
        if (landingPager != null) {
            landingPager.setCurrentItem(index);
        }
        // Stored even without a pager, so updateTabState can still mark the tab later.
        currentItem = index;
    }
}
