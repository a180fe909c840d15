/*
 * Hosts the tabbed main screen. Menu items from MenuViewModel build a FragmentRegistry and pager
 * adapter that feed the ViewPager and TabLayout. Each page selection updates the current fragment
 * class, the EPG activity state, analytics and a network check. Back presses go to the player
 * first, then the drawer, then a two-press exit. The time between onPause and onStart decides
 * whether fragments refresh their data. A login listener sends the user to MainShellActivity on
 * logout, and registerReceivers sets up the filter receiver, action bar, pager and lifecycle
 * callbacks.
 */
package com.symerex.client.connect.mobile;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.menu.MenuItem;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.epg.LiveFragment;
import com.symerex.client.util.NetworkUtil;
import com.sparklight.tv.platform.R;

import app.core.util.GenreProvider;
import app.media.client.main.screens.SettingsBaseActivity;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.playback.PlayerController;
import app.mobile.connect.client.ui.startup.StartupView;
import app.playback.startup.MarketingTileController;
import app.playback.startup.PlaybackWatcher;
import app.recording.actions.RecordingService;
import app.util.SharedPrefsManager;
import app.core.config.dictionary.ClientDictionary;
import app.shared.client.connect.core.menu.MenuViewModel;
import app.log.AnalyticsLogger;
import app.analytics.Analytics;
import app.shared.client.connect.screens.ActivityLifecycleHandler;
import app.shared.client.connect.screens.BackPressResetTask;
import app.common.client.platform.ui.BaseFragment;
import app.shared.client.connect.screens.BaseTabActivity;
import app.shared.client.connect.screens.MainErrorListener;
import app.shared.client.connect.screens.MainPagerAdapter;
import app.shared.client.connect.screens.UniversalFilterReceiver;
import app.mobile.connect.client.ui.profile.selection.ProfileSelector;
import app.shared.client.connect.screens.tabs.DvrProfileIconHelper;
import app.shared.client.connect.screens.tabs.FragmentRegistry;
import app.dialogs.ScreenHelpers;

import java.util.List;

/**
 * Activity that displays navigation tabs and the main fragment
 * associated with the selected tab. It hosts the player of the Live tab (LiveContainerFragment),
 * as the details screens host theirs.
 */
public class MainActivity extends BaseTabActivity implements ViewPager.OnPageChangeListener,
        PlayerController.PlayerListener, RecordingService, StartupView {

    /** Class Name used for logging */
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * The listener is registered with this controller in onCreate and unregistered in onDestroy.
     */
    public final LoginController loginController =
            AppManager.getDependencyProvider().provideLoginController();

    public Toast exitToast;
    /**
     * In milliseconds; a BackPressResetTask is posted with this delay after the first back press.
     */
    private static final int BACK_KEY_PRESSED_DELAYED = 3000;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set to a fixed constant in onPause; onStart checks for that same constant before working out
     * time spent in the background. It stays at its default until the first pause.
     */
    public int pauseMarker;
    /**
     * Wall-clock time of the last pause; onStart resets it to 0.
     */
    public long lastPauseTime;

    public MenuViewModel menuViewModel;

    public final EpgDmaManager epgDmaManager =
            AppManager.getDependencyProvider().provideEpgDmaManager();

    /**
     * Pager index of the tab that was selected before the current one; onPageSelected updates it.
     */
    public int previouslySelectedTabIndex;

    public final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedOut() {

            // On logout the app returns to MainShellActivity with the logging-out extra, and this
            // activity finishes.
            Intent toLoginActivity = new Intent(MainActivity.this.getApplicationContext(), MainShellActivity.class);
            toLoginActivity.putExtra(MainShellActivity.EXTRA_USER_LOGGING_OUT, true);
            startActivity(toLoginActivity);
            MainActivity.this.finish();
        }

        @Override
        public void onLoggedIn() {
            //Nothing to do here
        }
    };

    // profile selector
    public ProfileSelector profileSelector;

    /** Set after the first back press; a second press while it is set exits */
    public boolean backPressedOnce;

    /** The Live tab's player, once start-up playback opened it. */
    public PlayerController playerController;

    @Override
    public String getSelectedTabTag() {
        return getCurrentTag();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }
    }

    @Override
    public ErrorDialog.Listener getOnErrorListener() {
        return new MainErrorListener(this);
    }

    @Override
    public String getScreenName() {
        // With no registry, or no fragment instances yet, the featured name is returned; otherwise
        // the current fragment's name, or this class's simple name if that fragment has no
        // instance.
        if (fragmentRegistry != null &&
                !fragmentRegistry.getAllExistingFragmentInstances().isEmpty()) {
            BaseFragment fragment =
                    fragmentRegistry.getFragmentInstanceIfExistsByClass(currentFragmentClass);
            if (fragment != null) {
                return fragment.getScreenName();
            } else {
                // Fall back to the class name so the screen name is never null
                return this.getClass().getSimpleName();
            }
        } else {
            return "Home/Featured";
        }

    }

    @Override
    public void onBackPressed() {
        // The player takes the back press first (full screen goes inline or ends).
        if (playerController != null && playerController.onBackPressed()) {
            return;
        }
        // An open drawer consumes the back press by closing, without counting toward the exit.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The first press only shows the exit hint and arms backPressedOnce; the task posted
            // below runs after BACK_KEY_PRESSED_DELAYED.
            if (!backPressedOnce) {
                backPressedOnce = true;
                exitToast = ToastHelper.show(
                        getApplicationContext(),
                        ClientDictionary.getInstance()
                                .getString(R.string.exit_with_back_key)
                );
                new Handler().postDelayed(new BackPressResetTask(this), BACK_KEY_PRESSED_DELAYED);
            } else {
                // A second press while armed cancels the hint toast, logs how long the app was
                // used, then lets the default back handling run.
                ToastHelper.INSTANCE.cancel();
                Analytics.logAppUsageDuration(this.getApplicationContext(), getString(R.string.app_name));
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clear the stored live tab preferences
        SharedPrefsManager.getInstance().clearLiveTabPreferences();

        // Initialize the View Model and listen to menu items
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        // LiveData delivers to an observer only once its owner is started, so onMenuItemsUpdated
        // runs after onCreate has finished, not during this call.
        menuViewModel.getMenuItems().observe(this, this::onMenuItemsUpdated);
        loginController.registerListener(loginListener);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        AnalyticsLogger.getLog().d(TAG, "onDestroy");

        if (profileSelector != null) {
            profileSelector.onStop();
        }

        // Release the ViewPager references
        pagerAdapter = null;
        // The pager references are dropped together with the adapter.
        landingPager = null;
        tabLayout = null;

        // Removes the callbacks registered in registerReceivers.
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        loginController.unregisterListener(loginListener);

        super.onDestroy();
    }

    public void onMenuItemsUpdated(List<MenuItem> items) {
        AnalyticsLogger.getLog().d(TAG, "Menu items updated!");

        // Each menu update replaces the registry and adapter wholesale, so the tabs are rebuilt
        // from the new item list.
        fragmentRegistry = new FragmentRegistry<>(items, getApplicationContext());
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), fragmentRegistry);
        landingPager.setAdapter(pagerAdapter);

        ScreenHelpers.setupWithViewPager(tabLayout, landingPager, fragmentRegistry);

        // If the tablayout doesn't fill the screen, we want to use fixed mode
        if (tabLayout != null) {
            // Measuring in scrollable mode with zero (unspecified) specs gives the tabs' natural
            // total width.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.measure(0, 0);
            final int tabsWidth = tabLayout.getMeasuredWidth();

            final DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);
            final int screenWidth;
            if (AppManager.isTablet()) {
                // Tablets compare against the longer screen side and phones against the shorter
                // one; for example, a 1080x1920 phone gives 1080.
                screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            } else {
                screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            }

            // With a 1080 px screen width, tabs measuring 900 switch to fixed mode and stretch to
            // fill, while tabs measuring 1400 stay scrollable.
            if (tabsWidth < screenWidth) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                final ViewGroup.LayoutParams lp = tabLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabLayout.setLayoutParams(lp);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Check for a special intent extra that indicates
        // if the featured page should be shown first.
        Bundle extras = intent.getExtras();
        // The featured extra jumps straight to page 0 and updates currentItem; any other intent
        // goes to handleIntent.
        if (extras != null && extras.containsKey(SettingsBaseActivity.EXTRA_GOTO_FEATURED)) {
            landingPager.setCurrentItem(0);
            currentItem = 0;
        } else {
            handleIntent(intent);
        }

        // Storing the intent makes later getIntent() calls return this one instead of the launch
        // intent.
        setIntent(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        final String previousTag = getCurrentTag();

        // The position is taken modulo the registry size; with 5 tabs, position 7 maps to index 2.
        currentFragmentClass = fragmentRegistry.getFragmentClass(position%fragmentRegistry.getSize());
        currentItem = position;

        // Looks up the live grid by its fragment tag so its badges can be refreshed below.
        LiveFragment existingFragment = (LiveFragment) getSupportFragmentManager().
                findFragmentByTag("LANDSCAPE_GRID_VIEW_TAG");

        final String currentTag = getCurrentTag();

        AnalyticsLogger.getLog().d(TAG, "Tab selected: {} Previous tab: {}",
                currentTag, previousTag);

        // The class is matched by its fully qualified name; only the live container marks the EPG
        // active and runs the automatic-time check.
        if ("com.symerex.client.connect.mobile.epg.LiveContainerFragment".equals(currentFragmentClass)) {
            checkIsAutomaticTimeDisabled();
            // set that epg is current via dma
            epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Active);
        } else {
            // set that epg is not visible via dma
            epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Inactive);
        }

        // Refresh the badges of the live grid if it is visible
        if (existingFragment != null && existingFragment.getUserVisibleHint()) {
            existingFragment.refreshBadges();
        }

        updateTabState();
        // The lookup below still uses the index of the tab being left; landingPager already
        // points at the new page, which becomes the previous one afterwards.
        if (fragmentRegistry != null) {
            BaseFragment fragmentInstanceIfExists =
                    fragmentRegistry.getFragmentInstanceIfExists(previouslySelectedTabIndex);
            if (fragmentInstanceIfExists != null) {
                fragmentInstanceIfExists.sendHighestIndexLog();
            } else {
                AnalyticsLogger.getLog().e(TAG, "Updating Highest index failed " +
                        "because fragment with id {} doesn't exist!", previouslySelectedTabIndex);
            }
        }
        // After this call, previouslySelectedTabIndex holds the newly selected page, ready for the
        // next selection.
        updatePreviouslySelectedTabIndex();

        logScreenView(getScreenName());

        // if there is no network...show a message
        if (!skipNetworkCheck && !NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
            new ErrorDialog.Builder(ErrorType.NETWORK_ERROR).show();
        }
        skipNetworkCheck = false;
    }

    @Override
    public String getHomePath() {
        return getString(R.string.path_home);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause time and marker let onStart measure how long the activity was away.
        lastPauseTime = System.currentTimeMillis();
        pauseMarker = 39325;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsLogger.getLog().d(TAG, "MainActivity: onResume(). {}", this.toString());

        // Returning to the screen disarms a pending back-press exit.
        backPressedOnce = false;

        // checkIsAutomaticTimeDisabled runs only when the live container is current; the live
        // fragment refreshes only if that check returns true.
        if ("com.symerex.client.connect.mobile.epg.LiveContainerFragment".equals(currentFragmentClass) &&
                checkIsAutomaticTimeDisabled()) {
            LiveFragment fragment = (LiveFragment) fragmentRegistry.getFragmentInstanceIfExistsByPath(
                    getString(R.string.path_live));
            if (fragment != null) {
                fragment.refreshData();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        long timeInMs = System.currentTimeMillis();
        // The elapsed time is worked out only after a pause has set the marker.
        if (pauseMarker == 39325) {
            long timeInBackground = timeInMs - lastPauseTime;
            // 300000 ms is five minutes; for example, a pause at 1,000,000 and a start at
            // 1,400,000 gives 400,000, so every added fragment refreshes its data.
            if (timeInBackground >= 300000L) {
                if (fragmentRegistry != null) {
                    for (BaseFragment fragment : fragmentRegistry.getAllExistingFragmentInstances()) {
                        if (fragment.isAdded()) {
                            fragment.refreshData();
                        }
                    }
                }
            }
        }

        // Initialize Profile selector
        if (FeatureFlags.getEnableProfileSelection()) {
            // Any previous selector is stopped before a new one is created, so only one is active
            // at a time.
            if (profileSelector != null) {
                profileSelector.onStop();
            }
            profileSelector = new ProfileSelector(
                    this,
                    AppManager.getDependencyProvider().provideProfileManager(),
                    AppManager.getDependencyProvider().provideLoginController()
            );
            profileSelector.onStart();
        }

        // Clearing the pause time means a later onStart without a new onPause measures from 0.
        lastPauseTime = 0;
    }

    @Override
    public void onUniversalFilterChanged() {
        // Only fragments currently added to the activity are told about the filter change.
        if (fragmentRegistry != null) {
            for (BaseFragment fragment : fragmentRegistry.getAllExistingFragmentInstances()) {
                if (fragment.isAdded()) {
                    fragment.notifyUniversalFilterChanged();
                }
            }
        }
    }

    @Override
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return this;
    }

    @Override
    public void findViews() {
        landingPager = findViewById(R.id.landing_pager);
        tabLayout = findViewById(R.id.tabs);
    }

    @Override
    public void refreshUI(String callerName) {

        if (fragmentRegistry != null) {
            for (BaseFragment fragment :
                    fragmentRegistry.getAllExistingFragmentInstances()) {
                // Every existing fragment instance is refreshed with the same caller name.
                fragment.refreshUI(callerName);
            }
            DvrProfileIconHelper dvrProfileIconHelper = new DvrProfileIconHelper(
                    AppManager.getDependencyProvider().provideClientDictionary(),
                    AppManager.getDependencyProvider().provideProfileManager());

            // The DVR profile icon on the tabs is updated only while the pager and tab layout
            // still exist.
            if (fragmentRegistry != null && landingPager != null && tabLayout != null) {
                dvrProfileIconHelper.updateDvrProfileIcon(tabLayout, fragmentRegistry);
            }
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void registerReceivers() {
        // The flags are set first, and the action bar and pager are set up only after the filter
        // receiver is registered.
        receiversRegistered = true;

        IntentFilter universalFilterIntentFilter = new IntentFilter();
        universalFilterIntentFilter.addAction(GenreProvider.ACTION_UNIVERSAL_FILTERS_RECEIVED);
        universalFilterReceiver = new UniversalFilterReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                universalFilterReceiver,
                universalFilterIntentFilter);

        initialized = true;
        setupActionBar();
        setupViewPager();

        // These callbacks are unregistered in onDestroy.
        lifecycleCallbacks = new ActivityLifecycleHandler(this);
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void setHomeAsCurrentTab() {
        // Index 0 is the home tab.
        setCurrentTabTo(0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Values=[mCurrentItem=").append(currentItem)
                .append(", mCurrentFragmentTag="+getCurrentTag()+"]")
                .toString();
    }

    public void updatePreviouslySelectedTabIndex() {
        // Reads the pager's current item, which is the page just selected when called from
        // onPageSelected.
        previouslySelectedTabIndex = landingPager.getCurrentItem();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every user interaction is also forwarded to PlaybackWatcher.
        PlaybackWatcher.onUserInteraction();
    }

    /** Start-up playback failed: the splash shows in the Live tab's player, if the tab is still laid out. */
    @Override
    public void showSplashScreen() {
        ViewGroup container = findViewById(R.id.playback_fragment_container);
        if (container != null) {
            MarketingTileController.showSplash(container);
        }
    }

    @Override
    public void onPlayerCreated(PlayerController playerController) {
        // The stored player gets the first chance to handle back presses in onBackPressed.
        this.playerController = playerController;
    }

    // The main screen has no spinner of its own, and playback starting, failing or ending changes
    // nothing else on it: the player shows those itself.

    @Override
    public void showSpinner() {
    }

    @Override
    public void hideSpinner() {
    }

    @Override
    public void showModalSpinner() {
    }

    @Override
    public void hideModalSpinner() {
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onPlaybackError() {
    }

    @Override
    public void onPlaybackEnded(long lastPosition, long duration) {
    }

}
