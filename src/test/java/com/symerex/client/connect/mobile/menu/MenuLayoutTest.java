/*
 * Robolectric tests of MenuLayout, the side drawer, reached through the Legal page. openLegalPage
 * resolves the Legal link against the app's own package and builds whichever SettingsBaseActivity
 * subclass handles it. Each test resets the stub backend, may sign in or set configuration through
 * ShellSupport, and then works the drawer through the screen's menuLayout fields: menuItems and
 * menuListView for the rows, signInButton and profileListView for profiles, and switchUserButton
 * for signing out. Results are read from started intents, dialogs, the stub's request counts and
 * the app's controllers.
 */
package com.symerex.client.connect.mobile.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.sparklight.tv.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.screens.SettingsBaseActivity;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.ShellSupport;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * The side drawer of a screen that has it (here the Legal page, opened by its link): its rows,
 * their screens, and signing in, switching profile and signing out from it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLayoutTest {

    /**
     * Runs before every test, because the tests below count requests on the stub and set failures
     * on it.
     */
    @Before
    public void backend() throws Exception {
        StubBackend.reset();
    }

    private static SettingsBaseActivity openLegalPage() {
        // The link is limited to the app's package, so resolveActivity finds the app's own
        // handler. The handler's class name is then loaded and built with the same intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.link(R.string.path_legal)))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        try {
            return Robolectric.buildActivity(Class.forName(screen).asSubclass(SettingsBaseActivity.class), link).setup().get();
        } catch (ClassNotFoundException e) {
            // A resolved name that cannot be loaded becomes an unchecked exception, so callers
            // need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the titles from the menu's item list rather than from the drawn views.
     */
    private static List<String> rowTitles(MenuLayout menu) {
        List<String> titles = new ArrayList<>();
        for (MenuListItem item : menu.menuItems) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static void clickRow(ListView list, int position) {
        // Gets the row view from the adapter and passes it, with its position and id, to
        // performItemClick. That calls the list's item-click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static AlertDialog shownDialog() {
        // Also requires the dialog to be showing, since getLatestAlertDialog can still return one
        // that was dismissed.
        Wait.until("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void signedInRowsFollowTheConfigurationAndARowOpensItsScreenAndClosesTheDrawer() throws Exception {
        ShellSupport.signIn("viewer@example.com", "secret1");
        SettingsBaseActivity screen = openLegalPage();
        MenuLayout menu = screen.menuLayout;
        // Signed in with the default configuration there are six rows. Index 5 is Help, a submenu
        // row, and clicking it must start the help link.
        assertEquals(List.of("Home", "Shop", "Parental Controls", "Device Info", "Legal", "Help"), rowTitles(menu));
        assertTrue(menu.menuItems.get(5).isSubmenu());
        // The drawer is opened first, so the test can see the row click close it.
        screen.drawerLayout.openDrawer(GravityCompat.START);

        clickRow(menu.menuListView, 5);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(ClientInfo.link(R.string.path_help)), opened.getData());
        Wait.until("the drawer to close", () -> !screen.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Marking the shop screen active checks row 1, Shop, in the list's choice state.
        menu.invalidateMenuActiveState("ShopActivity");
        assertEquals(1, menu.menuListView.getCheckedItemPosition());

        // Row 0, Home, starts an intent that the package manager resolves to MainActivity.
        clickRow(menu.menuListView, 0);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screen.getPackageManager().resolveActivity(home, 0).activityInfo.name);
    }

    @Test
    public void signedOutTheDrawerHasNoParentalControlsNorShopWhenOffAndSignInOpensTheLoginScreen() throws Exception {
        ShellSupport.config("{\"enable_shop\": false}");
        SettingsBaseActivity screen = openLegalPage();
        MenuLayout menu = screen.menuLayout;
        // Signed out with the shop off, only four rows remain and the switch-user button is
        // hidden.
        assertEquals(List.of("Home", "Device Info", "Legal", "Help"), rowTitles(menu));
        assertEquals(View.GONE, menu.switchUserButton.getVisibility());

        menu.signInButton.performClick();

        // The login screen can be started after asynchronous work. The next started intent is
        // therefore peeked, not consumed, until it names LoginActivity.
        Wait.until("the login screen", () -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aProfileFromTheDrawerBecomesActiveWithItsNameAndTheScreensAreToldToRefresh() throws Exception {
        ShellSupport.signIn("viewer@example.com", "secret1");
        List<String> broadcasts = new ArrayList<>();
        // Registered before the page opens, so every refresh broadcast from the switch is
        // recorded. The final check expects exactly one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(SettingsBaseActivity.ACTION_REFRESH_UI));
        SettingsBaseActivity screen = openLegalPage();
        MenuLayout menu = screen.menuLayout;
        // With a profile active, the sign-in button shows that profile's name, and clicking it
        // shows the profile list instead of signing in.
        assertEquals("Alex", menu.signInButton.getText().toString());

        menu.signInButton.performClick();
        assertEquals(View.VISIBLE, menu.profileListLayout.getVisibility());
        // Picking row 1 starts a profile switch. When it is done, the button shows the new name,
        // the active id is p-2, the menu list is back, the progress dialog is gone, one refresh
        // was broadcast and a snackbar names the new profile.
        clickRow(menu.profileListView, 1);

        Wait.until("the new profile's name", () -> "Sam".contentEquals(menu.signInButton.getText()));
        assertEquals("p-2", AppManager.getDependencyProvider().provideProfileManager().getActiveProfileId());
        assertEquals(View.VISIBLE, menu.menuListLayout.getVisibility());
        assertFalse(menu.progressDialog.isShowing());
        assertEquals(List.of(SettingsBaseActivity.ACTION_REFRESH_UI), broadcasts);
        TextView snackbar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(snackbar);
        assertEquals("You are now watching as Sam", snackbar.getText().toString());
    }

    @Test
    public void aFailedSwitchFromTheDrawerShowsItsErrorWhoseButtonSwitchesAgain() throws Exception {
        ShellSupport.signIn("viewer@example.com", "secret1");
        // Tells the stub to fail switches to profile p-2, so picking row 1 below ends in an error
        // dialog.
        StubBackend.call("PUT", "/test/profiles/p-2/fail_switch");
        SettingsBaseActivity screen = openLegalPage();
        MenuLayout menu = screen.menuLayout;
        menu.signInButton.performClick();

        clickRow(menu.profileListView, 1);

        AlertDialog error = shownDialog();
        assertFalse(menu.progressDialog.isShowing());
        // One select request for p-2 has been made by the time the error shows, and the dialog's
        // positive button must send a second.
        assertEquals(1, StubBackend.requests("p-2/select"));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("a second switch request", () -> StubBackend.requests("p-2/select") == 2);
    }

    @Test
    public void signOutAsksForConfirmationThenSignsOut() throws Exception {
        ShellSupport.signIn("viewer@example.com", "secret1");
        SettingsBaseActivity screen = openLegalPage();
        MenuLayout menu = screen.menuLayout;
        assertEquals(View.VISIBLE, menu.switchUserButton.getVisibility());

        menu.switchUserButton.performClick();
        AlertDialog confirm = shownDialog();
        // The status is still LoggedIn while the confirmation is open, so signing out waits for
        // the positive button.
        assertEquals(LoginStatus.LoggedIn, menu.loginController.getLoginStatus());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Wait.until("signed out", () -> menu.loginController.getLoginStatus() == LoginStatus.LoggedOut);
        // Signing out also leaves the profile manager with no loaded profiles.
        assertTrue(AppManager.getDependencyProvider().provideProfileManager().getLoadedProfiles().isEmpty());
    }
}
