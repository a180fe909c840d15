/*
 * Tests the main screen's tabs. Most tests create MainActivity by hand, set the menu view model's
 * items before start so the tab layout is built from them, and use TabFragment to count the
 * refresh and filter calls each tab receives. The first test instead goes through the launch as a
 * signed-in viewer and compares the offered tabs against the app's own menu, keeping only the
 * items whose fragment class loads. The stub backend runs for the whole class; controller is
 * shared by the helper and the tests that pause and start the screen.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.menu.MenuItem;
import com.sparklight.tv.platform.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.client.platform.ui.BaseFragment;
import app.log.AnalyticsLogger;
import app.shared.client.connect.core.menu.MenuViewModel;
import app.util.SharedPrefsManager;
import testsupport.SignIn;
import testsupport.StubBackend;

/** Job 7: the main screen's tabs, built from the menu items whose fragment is in the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A tab's fragment that counts what the main screen asks of it. */
    public static class TabFragment extends BaseFragment {
        /**
         * Counts refreshData calls; the return-after-five-minutes test expects exactly one per
         * tab.
         */
        public int refreshes;
        /**
         * Counts notifyUniversalFilterChanged calls; the filter broadcast test expects one per
         * tab.
         */
        public int filterChanges;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare View is enough, since the tests only count calls.
            return new View(inflater.getContext());
        }

        @Override
        public String getScreenName() {
            // The tab switch logs this name as the viewed screen.
            return "Test/Tab";
        }

        @Override
        public void refreshUI(String action) {
        }

        @Override
        public void refreshData() {
            refreshes++;
        }

        @Override
        public void notifyUniversalFilterChanged() {
            filterChanges++;
        }
    }

    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    /** The main screen with two test tabs and one whose fragment is not in the app. */
    private MainActivity mainWithTestTabs() {
        // Only create runs here, so the menu items are in place before start builds the tabs from
        // them.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        // The middle item names a class that is not in the app, so three items give two tabs.
        main.menuViewModel.menuItems.setValue(Arrays.asList(
                new MenuItem(1, R.string.home_tab, TabFragment.class.getName()),
                new MenuItem(2, R.string.live_tab, "com.symerex.client.connect.mobile.epg.GuideGridFragment"),
                new MenuItem(3, R.string.shows_tab, TabFragment.class.getName())));
        // postCreate gets null because there is no saved state; the idle lets the posted fragment
        // work run.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<TabFragment> tabs(MainActivity main) {
        List<TabFragment> fragments = new ArrayList<>();
        for (BaseFragment fragment : main.fragmentRegistry.getAllExistingFragmentInstances()) {
            // The cast holds only for screens built by mainWithTestTabs, where every fragment
            // created is a TabFragment.
            fragments.add((TabFragment) fragment);
        }
        return fragments;
    }

    @Test
    public void theMainScreenOffersTheTabsWhoseFragmentIsInTheApp() throws Exception {
        SignIn.viewer();
        SharedPrefsManager.getInstance().setEULAState(true);
        MainActivity main = (MainActivity) ShellSupport.open(ShellSupport.next(ShellSupport.launch()));

        List<String> offered = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            offered.add(String.valueOf(main.tabLayout.getTabAt(i).getText()));
        }
        List<String> expected = new ArrayList<>();
        // A fresh view model reads the same menu the screen was built from.
        for (MenuItem item : new MenuViewModel(RuntimeEnvironment.getApplication()).getMenuItems().getValue()) {
            try {
                // A tab is offered exactly when its fragment class loads; items whose class is not
                // found are left out.
                Class.forName(item.getFragmentClass());
                expected.add(item.getTitle());
            } catch (ClassNotFoundException e) {
                // not in the app: not offered
            }
        }
        assertEquals(expected, offered);
        assertTrue(offered.contains("Home"));
    }

    @Test
    public void switchingTabLogsTheScreenLeavesTheGuideAndWarnsWhenOffline() {
        MainActivity main = mainWithTestTabs();
        assertEquals(2, main.tabLayout.getTabCount());
        // Set to Active so the switch can be seen turning the guide Inactive.
        main.epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Active);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, switching tabs shows the network error dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Tab 1 is the second TabFragment, from the third menu item, because the guide item was
        // dropped.
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TabFragment.class.getName(), main.getCurrentTag());
        assertEquals(EpgDmaManager.EpgState.Inactive, main.epgDmaManager.currentEpgState);
        Object lastEvent = null;
        // The last ViewedScreenEvent in the log is the one the tab switch logged.
        for (Object event : AnalyticsLogger.getLog().events) {
            if (event instanceof ViewedScreenEvent) {
                lastEvent = event;
            }
        }
        assertEquals("Test/Tab", ((ViewedScreenEvent) lastEvent).screen);
        assertEquals(main.getString(R.string.errordialog_network_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        MainActivity main = mainWithTestTabs();
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_with_back_key), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Moves the main looper's clock on 3 seconds. The next back then counts as a new first
        // press and only shows the toast, and the press right after it falls within the window and
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void comingBackAfterFiveMinutesRefreshesEveryTab() {
        MainActivity main = mainWithTestTabs();
        controller.pause().stop();
        // 299000 ms is one second under five minutes, so no tab refreshes on start.
        main.lastPauseTime = System.currentTimeMillis() - 299_000;
        controller.start();
        for (TabFragment tab : tabs(main)) {
            assertEquals(0, tab.refreshes);
        }
        controller.pause().stop();
        // 300001 ms is just over five minutes, so each of the two tabs gets one refresh on start.
        main.lastPauseTime = System.currentTimeMillis() - 300_001;
        controller.start();
        assertEquals(2, tabs(main).size());
        for (TabFragment tab : tabs(main)) {
            assertEquals(1, tab.refreshes);
        }
    }

    @Test
    public void theUniversalFilterBroadcastReachesEveryTab() {
        MainActivity main = mainWithTestTabs();
        // The screen listens for this action locally; each tab should receive
        // notifyUniversalFilterChanged once.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.symerex.mobiconnect.UNIVERSAL_FILTERS_RECEIVED"));
        shadowOf(Looper.getMainLooper()).idle();
        for (TabFragment tab : tabs(main)) {
            assertEquals(1, tab.filterChanges);
        }
    }

    @Test
    public void profileSelectionStartsWhenItsFlagIsOn() {
        ShellSupport.config("{\"enable_profile_selection\": true}");
        // profileSelector is non-null only when the flag is on, so it shows that profile selection
        // started.
        assertNotNull(mainWithTestTabs().profileSelector);
    }
}
