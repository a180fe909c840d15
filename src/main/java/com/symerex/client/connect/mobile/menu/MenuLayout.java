/*
 * A side-navigation drawer view that builds its menu rows from resource arrays, shows the sign-in
 * or profile state on a button and avatar, and swaps between the menu list and a profile list.
 * onFinishInflate looks up the child views, wires the click handlers, loads profiles and menu
 * items, and then registers a login listener that rebuilds everything through updateMenu;
 * onDetachedFromWindow removes that listener. The host must supply the DrawerLayout and the
 * profile switch action through the setters before any click arrives. A profile click shows a
 * blocking progress dialog and calls that action, and the host reports the result through
 * onProfileSwitchedSuccessfully or onProfileSwitchFailed.
 */
package com.symerex.client.connect.mobile.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.symerex.client.connect.core.AppManager;
import app.analytics.Analytics;
import app.utils.AppUtils;
import app.util.SharedPrefsManager;
import app.core.config.dictionary.ClientDictionary;
import app.core.diagnostics.DiagnosticCode;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import app.core.profile.ProfileImageLoader;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import app.log.AnalyticsLogger;
import com.symerex.client.connect.core.login.LoginCallback;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.SmartLockStoreKt;
import com.symerex.client.connect.core.menu.MenuItem;
import app.ui.dialog.MessageDialog;
import com.symerex.client.connect.core.util.ImmutableMap;
import app.media.client.main.screens.SettingsBaseActivity;
import app.ui.profile.ProfileListAdapter;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.rest.data.Profile;
import app.util.StringUtils;
import com.sparklight.tv.platform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Completable;
import rx.functions.Action1;

public class MenuLayout extends RelativeLayout {

    /**
     * Kept from whichever constructor ran; getActivity casts it to the host activity, and dialogs
     * and drawables are built from it.
     */
    public Context context;

    /**
     * -1 means no row has been chosen yet; the menu click branch and setSelectedRow overwrite it
     * with a MenuListItem index.
     */
    public int selectedRowIndex = -1;

    public ListView menuListView;
    public SimpleDraweeView accountImage;
    public MenuAdapter menuAdapter;
    /**
     * Backing list shared with menuAdapter; populateMenuItems clears and refills this same
     * instance, so the adapter never needs replacing, only notifyDataSetChanged.
     */
    public List<MenuListItem> menuItems = new ArrayList<>();
    /**
     * Null until setDrawerLayout is called; the click handlers and the sign-out path call
     * closeDrawers on it.
     */
    public DrawerLayout drawerLayout;
    public Button signInButton;
    public Button switchUserButton;

    public LinearLayout profileListLayout;
    public LinearLayout menuListLayout;
    public ListView profileListView;
    public ProgressDialog progressDialog;
    /**
     * Filled by loadProfiles; the sign-in click handler reads its size and the profile branch of
     * itemClickListener indexes it by position.
     */
    public List<Profile> profiles;
    public ProfileListAdapter profileAdapter;

    /**
     * Receives a profile id to switch to; stays null until setOnProfileSwitchAction, and both a
     * profile click and the error-dialog retry call it.
     */
    public Action1<String> profileSwitchAction;

    public final LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
    public final ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();

    /**
     * Registered at the end of onFinishInflate and unregistered in onDetachedFromWindow, so a
     * login refreshes the button state and menu rows only while the view is attached.
     */
    public final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedIn() {
            updateMenu();
        }
    };

    /**
     * One listener serves three lists, told apart by the parent view id; the menu and bottom-menu
     * branches need the host activity, but the profile branch does not. Every path except the
     * early return closes the drawer.
     */
    public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        SettingsBaseActivity activity = getActivity();

        if (parent.getId() == R.id.menu_list && activity != null) {
            // The adapter row id is used as the menuItems index, and the row's stored index (its
            // position when the menu was built) becomes the selected row.
            selectedRowIndex = menuItems.get((int) id).getIndex();
            activity.selectItem(menuItems.get((int) id));

        } else if (parent.getId() == R.id.bottom_menu_list && activity != null) {
            ((ListView) parent).clearChoices();

        } else if (parent.getId() == R.id.profile_list) {
            ProfileManager profileManager = ProfileManager.getInstance();
            String activeId = profileManager.getActiveProfileId();
            // If the active profile was clicked, only toggle the profile list instead of switching.
            if(activeId.equalsIgnoreCase(profiles.get(position).profile_id)) {
                // While logged in with more than one profile, clicking the sign-in button toggles
                // the lists, so this returns to the menu list; returning here leaves the drawer
                // open.
                signInButton.callOnClick();
                return;
            }
            // The dialog cannot be cancelled, so it stays up until onProfileSwitchedSuccessfully
            // or onProfileSwitchFailed calls hideProgressDialog.
            showProgressDialog(ClientDictionary.getInstance().getString(R.string.profile_switch_user_message));
            profileSwitchAction.call(profiles.get(position).profile_id);
        }
        // Close the menu
        drawerLayout.closeDrawers();
    };

    /**
     * Each constructor stores the context the same way, because getActivity and the dialog and
     * drawable helpers read the field rather than calling getContext.
     */
    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MenuLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns null after logging when the context is not a SettingsBaseActivity, so every caller
     * checks for null before using the activity.
     */
    private SettingsBaseActivity getActivity() {
        try {
            return (SettingsBaseActivity) context;

        } catch (ClassCastException cce) {
            AnalyticsLogger.getLog().e("MenuLayout", "Activity not found");
        }

        return null;
    }

    /**
     * A helper function to update the arrow next to the Sign In affordance. Note that if there's
     * only one profile, we display no arrow.
     */
    public final void updateSignInArrow() {
        int arrowId;

        // Up arrow while the profile list is open, down arrow while the menu list shows.
        if (profileListLayout.getVisibility() == View.VISIBLE) {
            arrowId = R.drawable.signin_arrow_up;
        } else {
            arrowId = R.drawable.signin_arrow_down;
        }

        Drawable drawable = null;
        if (ProfileManager.getInstance().getProfileCount() > 1) {
            // Load only if there's more than one profile.
            drawable = AppUtils.getDrawable(context, arrowId);
        }
        // Passing a null drawable removes the end drawable, so with zero or one profile the button
        // shows no arrow at all.
        signInButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }


    // Note, this method is invoked by the buttons of the sign out confirmation dialog.
    public void onDialogButton(int which) {

        // Only the positive button acts; cancel or any other value leaves the drawer and login
        // state untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            drawerLayout.closeDrawers();
            SettingsBaseActivity settingsBaseActivity = getActivity();

            if (settingsBaseActivity != null) {
                // With user profiles enabled the confirmation means sign out; without them it
                // means switch account through an interactive login.
                if (FeatureFlags.getEnableUserProfiles()) {
                    AnalyticsLogger.getLog().i("MenuLayout", "User requested to logout on menu");

                    // The last logged-in profile is recorded before the selection flag and the
                    // live-tab preferences are cleared.
                    ProfileManager.setLastLoggedInProfile();

                    AppManager.getDependencyProvider().provideProfileManager().setProfileSelected(false);

                    // Clear the live tab preferences
                    SharedPrefsManager.getInstance().clearLiveTabPreferences();

                    // Shown before the logout chain starts; nothing in this method hides it.
                    showProgressDialog(ClientDictionary.getInstance().getString(R.string.profile_logout_message));
                    AnalyticsLogger.getLog().getEventContext().userInfo.UserInitiatedAuth = "Yes";
                    AnalyticsLogger.getLog().d("MenuLayout", "User chose to log out, doing that now...");

                    // Smart Lock auto sign-in is disabled first; onErrorComplete turns a failure
                    // there into completion, so logout still runs, and andThen delays logout until
                    // that step finishes. fromEmitter hands the emitter to logout to signal when
                    // it is done.
                    SmartLockStoreKt.getSmartLockStore(settingsBaseActivity).disableAutoSignIn()
                            .onErrorComplete()
                            .andThen(Completable.fromEmitter(emitter -> loginController.logout(settingsBaseActivity, emitter)))
                            .subscribe();
                } else {
                    ProfileManager.setLastLoggedInProfile();
                    AnalyticsLogger.getLog().i("MenuLayout", "User wants to switch accounts, forcing interactive login");
                    // The callback rebuilds the menu once the interactive login finishes, because
                    // the available items depend on the login status.
                    loginController.forceInteractiveLogin(new LoginCallback() {
                        @Override
                        public void finished() {
                            // Refresh the menu on completion
                            updateMenu();
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds a fresh adapter from the profiles currently loaded and reattaches the shared click
     * listener; it runs from onFinishInflate, updateProfileButton and showProfileListView, so the
     * list is rebuilt each time the profile list is shown.
     */
    public final void loadProfiles() {
        ProfileManager profileManager = ProfileManager.getInstance();
        profiles = profileManager.getLoadedProfiles();
        profileAdapter = new ProfileListAdapter(profiles, context);
        profileListView.setAdapter(profileAdapter);
        profileListView.setOnItemClickListener(itemClickListener);
    }

    public int getSelectedRowIndex() {
        return selectedRowIndex;
    }

    public final void showProgressDialog(String message) {
        // The dialog is created once and reused; the title and non-cancelable setting are applied
        // only on creation, and later calls change only the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(ClientDictionary.getInstance().getString(R.string.profile_wait_message));
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void updateSignInState() {
        // Logged in: the button shows profile or carrier details. Logged out with anonymous mode:
        // it becomes a clickable sign-in prompt. Logged out without anonymous mode, the button
        // text is left as it was.
        boolean isLoggedIn = loginController.getLoginStatus() == LoginStatus.LoggedIn;

        if (isLoggedIn) {
            updateProfileButton();

        } else if (FeatureFlags.getAllowAnonymousMode()) {
            signInButton.setText(ClientDictionary.getInstance().getString(R.string.menu_sign_in));
            signInButton.setContentDescription(clientDictionary.getString(R.string.menu_sign_in));
            signInButton.setClickable(true);
            signInButton.setTextColor(ContextCompat.getColor(context, R.color.menu_signin_btn_text_color));
            updateSignInArrow();
        }

        // The second button is a sign-out button, visible only when logged in with user profiles
        // enabled and hidden in every other case.
        if (isLoggedIn) {
            if (FeatureFlags.getEnableUserProfiles()) {
                switchUserButton.setText(ClientDictionary.getInstance().getString(R.string.sign_out_button_title));
                switchUserButton.setVisibility(View.VISIBLE);
            } else {
                switchUserButton.setVisibility(View.GONE);
            }
        } else {
            switchUserButton.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first item whose type matches, ignoring case, and selects it; an unknown type
     * leaves the selection as it was. Because an item's index equals its position in menuItems, a
     * "LegalPage" at position 3 gives setSelectedRow(3), which reads index 3 back.
     */
    public void invalidateMenuActiveState(String screenType) {
        int itemIndex = -1;
        for (MenuListItem menuListItem : menuItems) {
            if (menuListItem.getType().equalsIgnoreCase(screenType)) {
                itemIndex = menuListItem.getIndex();
                break;
            }
        }
        if (itemIndex >= 0) {
            setSelectedRow(itemIndex);
        }
    }

    public final void updateProfileButton() {
        if (FeatureFlags.getEnableUserProfiles()) {
            ProfileManager profileManager = ProfileManager.getInstance();
            // One profile with no nickname is shown as the admin profile and made non-clickable,
            // since there is nothing to switch to; otherwise the active profile's name is used and
            // the button can open the list.
            if (profileManager.getProfileCount() == 1 && StringUtils.isEmpty(profileManager.getAdminProfile().user_nick_name)) {
                signInButton.setText(ClientDictionary.getInstance().getString(R.string.admin_profile_text));
                signInButton.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", clientDictionary.getString(R.string.admin_profile_text))));
                accountImage.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", clientDictionary.getString(R.string.admin_profile_text))));
                updateSignInArrow();
                ProfileImageLoader.loadRoundImage(profileManager.getAdminProfile(), accountImage);
                signInButton.setClickable(false);
            } else {
                Profile currentUser = profileManager.getActiveProfile();
                // Without an active profile the text and descriptions keep their previous values,
                // but the arrow, image load and clickability are still updated.
                if (currentUser != null) {
                    signInButton.setText(currentUser.user_nick_name);
                    signInButton.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile_list_button, ImmutableMap.of("{PROFILE_NAME}", currentUser.user_nick_name)));
                    accountImage.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", currentUser.user_nick_name)));
                }
                updateSignInArrow();
                ProfileImageLoader.loadRoundImage(currentUser, accountImage);
                signInButton.setClickable(true);

            }
            // Reloads the profile list after the button is updated so the list matches the current
            // profiles.
            loadProfiles();
        } else {
            // Without user profiles the button only reports the carrier sign-in and uses the
            // status text color instead of the sign-in color.
            signInButton.setText(ClientDictionary.getInstance().getString(R.string.menu_signed_in_with_carrier, context.getString(R.string.carrier_name)));
            signInButton.setClickable(false); // Do Nothing on Sign In Button
            signInButton.setTextColor(ContextCompat.getColor(context, R.color.menu_signin_status_text_color));
            updateSignInArrow();
        }
    }

    // Setup

    /**
     * This is the helper method where we construct the different elements for the sidenav menu in
     * the various configurations that we support, and replace the current menu items with them.
     */
    public final void populateMenuItems() {
        // The local getContext() result shadows the context field for the rest of this method.
        Context context = getContext();
        // Items are keyed by view id so the configuration arrays can refer to them; items the
        // flags or login state exclude are simply never added to the map.
        Map<Integer, MenuItem> allMenuItems = new HashMap<>();

        // decide if we're logged in or not, we may show some items in that case
        boolean isLoggedIn = loginController.getLoginStatus() == LoginStatus.LoggedIn;

        // add the menu_shop optional item if so configured
        if (FeatureFlags.getEnableShop()) {
            MenuItem menuShop = new MenuItem(
                    R.id.menu_shop, R.string.menu_shop_text, R.drawable.menu_icon_shop, null);
            allMenuItems.put(menuShop.getId(), menuShop);

        }

        MenuItem menuSettings = new MenuItem(
                R.id.menu_settings, R.string.settings_text, R.drawable.menu_icon_settings, null);
        allMenuItems.put(menuSettings.getId(), menuSettings);

        // add the Parental Controls menu item if they're a logged in user
        if (isLoggedIn) {
            MenuItem menuParentalControls = new MenuItem(
                    R.id.menu_parental_control, R.string.parental_controls_text, R.drawable.menu_icon_parental_control, null);
            allMenuItems.put(menuParentalControls.getId(), menuParentalControls);
        }

        // the rest
        MenuItem menuDeviceInfo = new MenuItem(
                R.id.menu_device_info, R.string.device_info, R.drawable.menu_icon_device_info, null);
        allMenuItems.put(menuDeviceInfo.getId(), menuDeviceInfo);

        MenuItem menuLegal = new MenuItem(
                R.id.menu_legal, R.string.legal_text, R.drawable.menu_icon_legal, null);
        allMenuItems.put(menuLegal.getId(), menuLegal);

        MenuItem menuHelp = new MenuItem(
                R.id.menu_help, R.string.help_text, R.drawable.menu_icon_help, null);
        allMenuItems.put(menuHelp.getId(), menuHelp);

        MenuItem homeTab = new MenuItem(
                R.id.menu_featured_tab, R.string.home_tab, null);
        allMenuItems.put(homeTab.getId(), homeTab);

        // We need a set of the items that are submenus. We get this from the config.
        Set<Integer> submenuItemIds = new HashSet<>();
        // get the configured submenu items (array ID)
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.submenu_configuration);

        // gather those items into a Set so that we can test for submenu items
        for (int i = 0; i < typedArray.length(); i++) {
            // -1 is the fallback for an entry that is not a resource reference, so such entries
            // match no item.
            submenuItemIds.add(typedArray.getResourceId(i, -1));
        }

        // recycle
        typedArray.recycle();

        // now work through the main menu configuration to create the MenuItems
        TypedArray menuConfiguration = context.getResources().obtainTypedArray(R.array.menu_configuration);
        List<MenuListItem> selectedItems = new ArrayList<>();

        // iterate over the configured resource ids
        for (int i = 0; i < menuConfiguration.length(); i++) {

            // pull out the Menu item
            MenuItem menuItem = allMenuItems.get(menuConfiguration.getResourceId(i, -1));

            // A configured id missing from the map is dropped with an error log, which is how
            // disabled shop or logged-out parental controls disappear from the menu.
            if (menuItem == null) {
                AnalyticsLogger.getLog().e("MenuLayout", "Failed to find Menu item.");
                continue;
            }

            String title = menuItem.getTitle();

            // let classes interested in this menu item know what it is
            String type = "Invalid";
            ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
            if (clientDictionary.getString(R.string.home_tab).equals(title)) {
                type = "FeaturedFragment";

            } else if (clientDictionary.getString(R.string.menu_shop_text).equals(title)) {
                type = "ShopActivity";

            }
            else if (clientDictionary.getString(R.string.parental_controls_text).equals(title)) {
                type = "ParentalControlsOptionPage";

            } else if (clientDictionary.getString(R.string.device_info).equals(title)) {
                type = "DeviceInfoPage";

            } else if (clientDictionary.getString(R.string.legal_text).equals(title)) {
                type = "LegalPage";

            } else if (clientDictionary.getString(R.string.menu_esteregg_settings_text).equals(title)) {
                type = "EasterEggSettings";

            } else if (clientDictionary.getString(R.string.menu_logout_text).equals(title)) {
                type = "LogOut";

            } else if (clientDictionary.getString(R.string.help_text).equals(title)) {
                type = "HelpPage";

            }

            // note the position of the actual menu item
            int index = selectedItems.size();

            // determine if it's a submenu item
            boolean submenu = submenuItemIds.contains(menuItem.getId());

            selectedItems.add(new MenuListItem(
                    menuItem.icon, title, 1, index, submenu, type));
        }

        menuConfiguration.recycle();

        // and now replace the menu items
        menuItems.clear();
        // The list is refilled in place so the adapter, which holds this instance, sees the new
        // rows after notifyDataSetChanged.
        menuItems.addAll(selectedItems);
    }

    // Lifecycle

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops login events from calling updateMenu on a view that is no longer shown.
        loginController.unregisterListener(loginListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // All child views are looked up before the edit-mode check, so the layout editor still has
        // them for preview.
        menuListView = findViewById(R.id.menu_list);
        signInButton = findViewById(R.id.sign_in_button);
        switchUserButton = findViewById(R.id.switch_user_button);
        accountImage = findViewById(R.id.account_image);

        menuListLayout = findViewById(R.id.menu_list_layout);
        profileListLayout = findViewById(R.id.profile_list_layout);
        profileListView = findViewById(R.id.profile_list);

        // Skip the rest when shown in the layout editor.
        if (isInEditMode()) {
            return;
        }

        // Runs before the click handlers are wired; when logged in it reaches updateProfileButton,
        // which may already load the profiles.
        updateSignInState();

        // Logged in: toggles between the two lists only when more than one profile exists. Logged
        // out: closes the drawer and starts an interactive login when the host activity is
        // available.
        signInButton.setOnClickListener(v -> {
            if (loginController.getLoginStatus() == LoginStatus.LoggedIn) {
                if (profiles.size() > 1) {
                    if (profileListLayout.getVisibility() == View.VISIBLE) {
                        showMenuListView();

                    } else {
                        showProfileListView();

                    }
                }
            } else {
                drawerLayout.closeDrawers();
                SettingsBaseActivity activity = getActivity();

                if (activity != null) {
                    AnalyticsLogger.getLog().i("MenuLayout", "Sign in affordance pressed, forcing interactive login");
                    loginController.forceInteractiveLogin();
                }
            }
        });

        // The sign-out confirmation sends its button ids to onDialogButton, which acts only on
        // BUTTON_POSITIVE.
        switchUserButton.setOnClickListener(view -> {
            //Show Dialog
            new MessageDialog.ConfirmationDialogBuilder()
                    .title(R.string.sign_out_message)
                    .buttons(R.string.ok, DialogInterface.BUTTON_POSITIVE, R.string.cancel)
                    .zoomableButton(true)
                    .buttonListener(this::onDialogButton)
                    .show(getActivity());
        });

        // for profiles
        loadProfiles();
        // Menu items are built before the adapter is created, so the first draw already has rows.
        populateMenuItems();

        menuAdapter = new MenuAdapter(context, menuItems);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(itemClickListener);

        // Registered only after menuAdapter exists, because the listener's updateMenu calls
        // notifyDataSetChanged on it.
        loginController.registerListener(loginListener);
    }

    /**
     * Hides the progress dialog, then shows an error; a diagnostic code is built only when
     * RestUtil finds a status code in the throwable, otherwise it stays empty.
     */
    public void onProfileSwitchFailed(String profileId, Throwable t) {
        hideProgressDialog();
        String diagnosticCode = "";
        Integer statusCode = RestUtil.diagnosticCode(t);
        if (statusCode != null) {
            diagnosticCode = new DiagnosticCode("NET").withAuxCode(statusCode).withError(t).build();
        }
        new ErrorDialog.Builder("Menu Layout switchProfile error: " + t)
                .exception(t)
                .diagnosticCode(diagnosticCode)
                .buttonListener(w -> {
                    // The dialog's button listener ignores which button was pressed and retries
                    // the switch with the same profile id.
                    profileSwitchAction.call(profileId);
                })
                .show();
    }

    public void onProfileSwitchedSuccessfully(Profile profile) {
        ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
        // The stored last profile is cleared and then written again, so it reflects the profile
        // just selected.
        profileManager.clearLastLoggedInProfile();

        ProfileManager.setLastLoggedInProfile();
        String viewName = "Switch Profile";
        Analytics.logScreenView(viewName);
        AnalyticsLogger.getLog().handleEvent(new ViewedScreenEvent(viewName));

        // Marks a profile as chosen; the sign-out path sets this back to false.
        profileManager.setProfileSelected(true);

        hideProgressDialog();
        // Update image and text.
        ProfileImageLoader.loadRoundImage(profile, accountImage);
        signInButton.setText(profile.user_nick_name);

        signInButton.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile_list_button, ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
        accountImage.setContentDescription(clientDictionary.getStringReplaced(R.string.accessibility_profile, ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));

        // Recomputed because the profile count or list visibility may have changed.
        updateSignInArrow();
        profileAdapter.notifyDataSetChanged();
        profileListLayout.invalidate();
        // Hide the profile list.
        signInButton.callOnClick();
        // The simulated click above opens the profile list if it was closed, so this call makes
        // sure the menu list ends up visible in either case.
        showMenuListView();

        // Asks the host activity to refresh its content for the new profile.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(SettingsBaseActivity.ACTION_REFRESH_UI));

        String message = clientDictionary.getStringReplaced(R.string.profile_switched, ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name));
        AppCompatActivity activity = getActivity();
        if (activity != null) {
            // A duration of 3000 is passed to Snackbar.make as a length in milliseconds; the
            // snackbar is anchored to the activity's main layout and stretched to full width
            // below.
            Snackbar contentSnackbar = Snackbar.make(activity.findViewById(R.id.main_layout), message, 3000);
            contentSnackbar.getView().setBackgroundColor(AppUtils.getColor(context, R.color.highlight));
            ((TextView) contentSnackbar.getView().findViewById(R.id.snackbar_text)).
                    setTextColor(AppUtils.getColor(context, R.color.black));
            contentSnackbar.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentSnackbar.show();
        }
    }

    // Mutators

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setOnProfileSwitchAction(Action1<String> action) {
        profileSwitchAction = action;
    }

    /**
     * The position must be a valid menuItems index; only the stored index is range-checked against
     * the adapter count, and an out-of-range stored index leaves the selection unchanged.
     */
    public void setSelectedRow(int position) {
        int dspIndex = menuItems.get(position).getIndex();

        if (dspIndex >= 0 && dspIndex < menuAdapter.getCount()) {
            // Looks up the same menu list that onFinishInflate stored in menuListView.
            ListView menuList = findViewById(R.id.menu_list);
            menuList.setItemChecked(dspIndex, true);
            selectedRowIndex = dspIndex;
        }
    }

    public void showMenuListView() {
        // Hides the profile list and reshows the menu, then flips the arrow to point down.
        profileListLayout.setVisibility(GONE);
        menuListLayout.setVisibility(VISIBLE);
        updateSignInArrow();
    }

    public void showProfileListView() {
        // Reloads the profiles first so the list reflects any change since it was last opened.
        loadProfiles();
        profileListLayout.setVisibility(VISIBLE);
        menuListLayout.setVisibility(GONE);
        updateSignInArrow();
    }

    /**
     * Refreshes the button state, rebuilds the rows in place and notifies the adapter, in that
     * order; it needs menuAdapter, so it only works after onFinishInflate has run.
     */
    public void updateMenu() {
        updateSignInState();
        populateMenuItems();
        menuAdapter.notifyDataSetChanged();
    }
}
