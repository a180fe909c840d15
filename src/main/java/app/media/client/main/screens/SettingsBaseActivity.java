/*
 * Gives the app's main screens a shared lifecycle: onCreate reads launch options, setContentView
 * wraps the layout in the drawer, and onPostCreate finds the drawer and menu unless a subclass
 * already did, registers the refresh receiver and syncs the toggle. onResume starts the timed
 * refresh and marks the screen's row in the menu; onPause and onDestroy stop it, and onDestroy
 * also drops the receiver. Subclasses change behaviour by overriding isDrawerEnabled,
 * getRefreshInterval and getSearchIconColor, and must call setupToolbar before the drawer is set
 * up to get a drawer toggle.
 */
package app.media.client.main.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.mobile.menu.MenuLayout;
import com.symerex.client.connect.mobile.menu.MenuListItem;
import com.sparklight.tv.platform.R;

import java.util.List;

import app.client.common.connect.core.BaseActivity;
import app.details.ui.LoginStatusHandler;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Base of the app's main screens: the toolbar with its search action, the side drawer, and the
 * refresh broadcasts. A screen with the drawer (isDrawerEnabled(), the default) has its layout
 * placed beside the drawer's menu (MenuLayout); a menu row opens its screen through selectItem. While its listeners are registered (from onPostCreate to onDestroy, or when
 * the screen itself calls registerListeners() after setting autoInitialize to false), a local
 * broadcast of REFRESH_UI, SUBSCRIPTION_CHANGED or DMA_UPDATE calls refreshUI with the broadcast's
 * action; a screen with a refresh interval also gets refreshUI(null) at that interval while it is
 * resumed. Launch options come from the intent: a deep link (data URI) sets deeplinkPending, the
 * extra "navigate_home_on_exit" sets navigateHomeOnExit, "preferred_network" and "sorted_regions"
 * set the viewing preferences.
 */
public abstract class SettingsBaseActivity extends BaseActivity {

    /**
     * A local broadcast with any of these exact actions reaches refreshUI with the action, so
     * senders must use the same strings.
     */
    public static final String ACTION_REFRESH_UI = "com.symerex.mobiconnect.REFRESH_UI";
    public static final String ACTION_SUBSCRIPTION_CHANGED = "com.symerex.vending.SUBSCRIPTION_CHANGED";
    public static final String ACTION_DMA_UPDATE = "com.symerex.mobiconnect.DMA_UPDATE";

    /**
     * Extra keys read by readLaunchOptions; a missing extra leaves false or null.
     */
    public static final String EXTRA_NAVIGATE_HOME_ON_EXIT = "navigate_home_on_exit";
    public static final String EXTRA_PREFERRED_NETWORK = "preferred_network";
    public static final String EXTRA_SORTED_REGIONS = "sorted_regions";

    /** The screen's name in analytics, for screens that report it through this field. */
    protected String screenName = getClass().getSimpleName();

    /** The toolbar set by setupToolbar() as the action bar; null before or when the layout has none. */
    public Toolbar mToolbar;

    /** The side drawer found by setupViews(); null when the layout has none. */
    public DrawerLayout drawerLayout;

    /**
     * Non-null only after setupViews ran with the drawer enabled and a toolbar already set;
     * onPostCreate and onOptionsItemSelected skip it when null.
     */
    public ActionBarDrawerToggle drawerToggle;

    /** The drawer's content (R.id.menu_layout): sign-in, profiles and the menu rows. */
    public MenuLayout menuLayout;

    /** Extra of the Home link a drawer row opens: the main screen shows its first tab. */
    public static final String EXTRA_GOTO_FEATURED = "goto_featured";

    /** An action waiting for login (and profile selection) to finish; run once, then cleared. */
    public Action0 pendingLoginAction;

    /** When true (default), the refresh listeners are registered and unregistered by this base. */
    public boolean autoInitialize = true;

    /** Opened from a deep link: its target still has to be shown. */
    public boolean deeplinkPending;

    /** Go to Home when the screen is left (it was opened on its own, e.g. from a notification). */
    public boolean navigateHomeOnExit;

    /** The network and the regions the user prefers to watch content from; null when not given. */
    public String preferredNetwork;
    public List<String> sortedRegions;

    public boolean isCreated;
    public boolean isLoading;
    public Handler mHandler;

    /**
     * Non-null only while registered; unregisterListeners needs this same instance.
     */
    public BroadcastReceiver refreshReceiver;
    /**
     * Guards both calls, so a second register or unregister does nothing.
     */
    public boolean listenersRegistered;

    /** Posts refreshUI(null) every getRefreshInterval() ms while the screen is resumed. */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself after each refresh, so with an interval of 30000 it runs at 30 s, 60 s
     * and on until onPause or onDestroy removes it.
     */
    public final Runnable timedRefresh = new Runnable() {
        @Override
        public void run() {
            refreshUI(null);
            scheduleTimedRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so the fields are set before the subclass's own onCreate code
        // that follows its super call.
        readLaunchOptions(getIntent());
    }

    /**
     * Overwrites all four fields on each call; an intent without data, for example, sets
     * deeplinkPending back to false. A null intent changes nothing.
     */
    public void readLaunchOptions(Intent intent) {
        if (intent == null) {
            return;
        }
        deeplinkPending = intent.getData() != null;
        navigateHomeOnExit = intent.getBooleanExtra(EXTRA_NAVIGATE_HOME_ON_EXIT, false);
        preferredNetwork = intent.getStringExtra(EXTRA_PREFERRED_NETWORK);
        sortedRegions = intent.getStringArrayListExtra(EXTRA_SORTED_REGIONS);
    }

    /**
     * A screen with the drawer (isDrawerEnabled()) gets its layout inside the drawer layout
     * (R.layout.drawer_layout: the layout goes in R.id.content_frame, beside the menu).
     */
    @Override
    public void setContentView(int layoutResID) {
        // Called during the subclass's setContentView, so an isDrawerEnabled override must not
        // rely on state set later in onCreate.
        if (!isDrawerEnabled()) {
            super.setContentView(layoutResID);
            return;
        }
        DrawerLayout drawer = (DrawerLayout) getLayoutInflater().inflate(R.layout.drawer_layout, null);
        // Attaching to content_frame places the screen's views inside the drawer's content area,
        // beside the menu.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) drawer.findViewById(R.id.content_frame), true);
        super.setContentView(drawer);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass that already called setupViews has drawerLayout set, so the drawer and menu
        // are not set up twice.
        if (drawerLayout == null) {
            setupViews();
        }
        // The flag must be set before this point to take effect.
        if (autoInitialize) {
            registerListeners();
        }
        // syncState brings the toggle's icon in line with the drawer's open state once the
        // instance state is restored.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh chain; scheduleTimedRefresh removes any pending one first.
        scheduleTimedRefresh();
        if (menuLayout != null) {
            // The running subclass's simple name tells the menu which row is active.
            menuLayout.invalidateMenuActiveState(getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause so no refresh fires while paused.
        refreshHandler.removeCallbacks(timedRefresh);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A screen with autoInitialize false must unregister its own receiver.
        if (autoInitialize) {
            unregisterListeners();
        }
        refreshHandler.removeCallbacks(timedRefresh);
        super.onDestroy();
    }

    public void scheduleTimedRefresh() {
        refreshHandler.removeCallbacks(timedRefresh);
        int interval = getRefreshInterval();
        // 0 or a negative interval schedules nothing.
        if (interval > 0) {
            refreshHandler.postDelayed(timedRefresh, interval);
        }
    }

    /** Milliseconds between timed refreshes while resumed; 0 (default) = none. */
    public int getRefreshInterval() {
        return 0;
    }

    /** The content the screen shows; null when it has none. */
    public Object getModel() {
        return null;
    }

    /** The offers (SKUs) that entitle the user to the screen's content; null when none apply. */
    public List<String> getSkuIds() {
        return null;
    }

    /** Runs the action once a user is signed in and a profile is chosen, signing in first if needed. */
    public void loginAndSelectProfile(Action0 action) {
        LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
        // Stored before the check so LoginStatusHandler can run it after an asynchronous login.
        this.pendingLoginAction = action;
        // Any status other than LoggedIn counts as not logged in.
        boolean isLoggedIn = loginController.getLoginStatus() == LoginStatus.LoggedIn;
        ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
        // Login is attempted even for a logged-in user when a profile still has to be chosen.
        if (!isLoggedIn || profileManager.isProfileSelectionNeeded()) {
            loginController.tryToLogin(new LoginStatusHandler(this, profileManager));
        } else {
            // Runs at once on the calling thread when nothing is missing.
            this.pendingLoginAction.call();
            // Cleared after running so the action fires only once.
            this.pendingLoginAction = null;
        }
    }

    public void pushDialogFragment(DialogFragment fragment) {
        // Every dialog uses the same fragment tag.
        fragment.show(getSupportFragmentManager(), "dialog_fragment");
    }

    /** Registers the receiver of the refresh broadcasts (once). */
    public void registerListeners() {
        if (listenersRegistered) {
            return;
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action, such as ACTION_DMA_UPDATE, lets refreshUI tell the causes apart; the
                // timed refresh passes null instead.
                refreshUI(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_UI);
        filter.addAction(ACTION_SUBSCRIPTION_CHANGED);
        filter.addAction(ACTION_DMA_UPDATE);
        // LocalBroadcastManager delivers only broadcasts sent through it within this app's
        // process.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
        listenersRegistered = true;
    }

    public void unregisterListeners() {
        if (!listenersRegistered) {
            return;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        refreshReceiver = null;
        listenersRegistered = false;
    }

    /** Makes the layout's R.id.toolbar the action bar. */
    public void setupToolbar() {
        // Without R.id.toolbar, mToolbar and the action bar stay as they were.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            mToolbar = toolbar;
            setSupportActionBar(toolbar);
        }
    }

    /** The toolbar as action bar with the app's logo and title; Up opens the drawer when there is one. */
    public void setupActionBar() {
        if (mToolbar == null) {
            setupToolbar();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            // The Up button shows only when the drawer is enabled; onOptionsItemSelected then
            // opens the drawer.
            actionBar.setDisplayHomeAsUpEnabled(isDrawerEnabled());
        }
    }

    /** The toolbar as action bar with an Up (back) arrow and no title. */
    public void configureActionBar() {
        if (mToolbar == null) {
            setupToolbar();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Up shows regardless of the drawer; with the drawer it still opens the drawer rather
            // than going back.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("");
        }
    }

    /**
     * Finds the side drawer (R.id.drawer_layout around R.id.content_frame and the menu,
     * R.id.menu_layout). It is locked closed when isDrawerEnabled() is false; otherwise the
     * toolbar's Up button toggles it.
     */
    public void setupViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout == null) {
            return;
        }
        if (!isDrawerEnabled()) {
            // Locked closed, no menu is set up and no toggle is made, so Up in
            // onOptionsItemSelected goes back.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        setupMenu();
        // The toggle is only made when setupToolbar ran before this; otherwise the drawer opens by
        // swipe or by Up through onOptionsItemSelected.
        if (mToolbar != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar,
                    R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        }
    }

    /**
     * Connects the drawer's menu: it closes this drawer, and a profile picked in it becomes the
     * active one through the backend.
     */
    public void setupMenu() {
        menuLayout = findViewById(R.id.menu_layout);
        if (menuLayout == null) {
            return;
        }
        menuLayout.setDrawerLayout(drawerLayout);
        // The switch result is observed on the main thread, and menuLayout is told of success, or
        // of failure with the profile's id and the error.
        menuLayout.setOnProfileSwitchAction(profileId -> AppManager.getDependencyProvider().provideProfileManager()
                .switchProfile(profileId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(menuLayout::onProfileSwitchedSuccessfully, error -> menuLayout.onProfileSwitchFailed(profileId, error)));
    }

    /**
     * Opens the screen of a drawer row, by the row's type: Home (the main screen's first tab),
     * the Shop, or one of the menu option pages (parental controls, device info, legal, help);
     * Log Out signs out. Other types open nothing.
     */
    public void selectItem(MenuListItem item) {
        String type = item.getType();
        // Types are compared by exact string with the literal first, so a null type matches
        // nothing.
        if ("FeaturedFragment".equals(type)) {
            // The bare Intent only carries EXTRA_GOTO_FEATURED for Navigator to copy. CLEAR_TOP
            // with SINGLE_TOP returns to an existing Home instance in the task, handing it the new
            // intent, instead of stacking another.
            Intent extras = new Intent().putExtra(EXTRA_GOTO_FEATURED, true);
            Navigator.goTo(this, ClientInfo.getHome(),
                    new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP}, -1, extras);
        } else if ("ShopActivity".equals(type)) {
            Navigator.goTo(this, ClientInfo.getShop());
        } else if ("ParentalControlsOptionPage".equals(type)) {
            Navigator.goTo(this, ClientInfo.getParentalControl());
        } else if ("DeviceInfoPage".equals(type)) {
            Navigator.goTo(this, ClientInfo.getDeviceInfo());
        } else if ("LegalPage".equals(type)) {
            Navigator.goTo(this, ClientInfo.getLegal());
        } else if ("HelpPage".equals(type)) {
            Navigator.goTo(this, ClientInfo.getHelp());
        } else if ("LogOut".equals(type) && menuLayout != null) {
            menuLayout.onDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** Whether the screen offers the side drawer. */
    public boolean isDrawerEnabled() {
        // Read by setContentView, setupViews, setupActionBar and onOptionsItemSelected; overriding
        // it to false gives a plain layout, a locked drawer and Up as back.
        return true;
    }

    /** Colour resource of the toolbar's search icon. */
    public int getSearchIconColor() {
        return R.color.search_icon_color;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_base_search, menu);
        MenuItem search = menu.findItem(R.id.action_search);
        if (search != null && search.getIcon() != null) {
            // mutate() gives this icon its own state, so the tint does not change other users of
            // the same drawable.
            Drawable icon = DrawableCompat.wrap(search.getIcon().mutate());
            DrawableCompat.setTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(this, getSearchIconColor())));
            search.setIcon(icon);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a toggle, Up is handled here and toggles the drawer; the android.R.id.home branch
        // below runs only without one.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            Navigator.goTo(this, ClientInfo.getSearch());
            return true;
        }
        if (itemId == android.R.id.home) {
            if (drawerLayout != null && isDrawerEnabled()) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
