/*
 * Robolectric tests of the login screen's provider switch and of leaving it. Each test starts the
 * shell with launch, takes the next started intent with next, and opens it as a LoginActivity
 * through ShellSupport.open. ShellSupport.config runs before the launch, because the
 * multi-provider and anonymous-mode flags decide what the opened screen shows. Dialogs are found
 * through Robolectric's record of the latest alert dialog, polled with Wait.until because they can
 * appear after asynchronous work.
 */
package com.symerex.client.connect.mobile.login;

import static com.symerex.client.connect.mobile.ShellSupport.className;
import static com.symerex.client.connect.mobile.ShellSupport.launch;
import static com.symerex.client.connect.mobile.ShellSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.MainShellActivity;
import com.symerex.client.connect.mobile.ShellSupport;
import com.symerex.client.rest.MobiRestConnector;
import com.sparklight.tv.platform.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import app.client.common.connect.core.provider.ProviderManager;
import testsupport.StubBackend;
import testsupport.Wait;

/** Job 6: changing the provider before the first sign-in, and leaving the login in anonymous mode. */
@RunWith(RobolectricTestRunner.class)
public class AbstractLoginActivityTest {

    /**
     * Runs once before the tests of this class, so every launch below has the stub backend to talk
     * to.
     */
    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    /**
     * A released Back key event, passed to onKeyUp with its key code to act as the user's Back
     * press.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

    /**
     * Polls until Robolectric has recorded an alert dialog, then returns the latest one. It does
     * not check that the dialog is still showing.
     */
    private static AlertDialog awaitDialog() {
        Wait.until("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void changeProviderListsTheConfiguredProvidersAndKeepsTheOnePicked() {
        ShellSupport.config("{\"enable_multi_vid\": true}");
        LoginActivity login = (LoginActivity) ShellSupport.open(next(launch()));
        View changeProvider = login.findViewById(R.id.btn_change_provider);
        assertEquals(View.VISIBLE, changeProvider.getVisibility());

        changeProvider.performClick();
        // Item 1 is the second entry of the provider list. Picking it must both set the display
        // name and mark a provider as selected.
        shadowOf(awaitDialog()).clickOnItem(1);
        assertEquals("Cable One", ProviderManager.getInstance().getProviderDisplayName());
        assertTrue(ProviderManager.getInstance().isVidSelected());
    }

    @Test
    public void backBeforeTheFirstSignInChangesProviderAndAFailureShowsTheNetworkError() {
        ShellSupport.config("{\"enable_multi_vid\": true}");
        LoginActivity login = (LoginActivity) ShellSupport.open(next(launch()));
        MobiRestConnector connector = AppManager.getDependencyProvider().component.provideRestConnector();
        // Swaps the REST connector's HTTP client for one whose interceptor throws on every
        // request, and clears the retrofit field too, so any call the back press starts fails as
        // if the network were down.
        connector.httpClient = connector.getHttpClient(login).newBuilder()
                .addInterceptor(chain -> {
                    throw new IOException("no network");
                }).build();
        connector.retrofit = null;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the failure is expected to show as the network error
        // dialog rather than a server error.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // True from onKeyUp means Back was consumed, and isFinishing staying false means the
        // screen stays open behind the error.
        assertTrue(login.onKeyUp(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(login.getString(R.string.errordialog_network_title), shadowOf(awaitDialog()).getTitle().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void withoutAnonymousModeTheLoginCannotBeLeft() {
        LoginActivity login = (LoginActivity) ShellSupport.open(next(launch()));
        // Without the anonymous-mode flag the cancel control is hidden and Back is consumed
        // without finishing, so the login screen cannot be left.
        assertEquals(View.GONE, login.findViewById(R.id.cancel_login).getVisibility());
        assertTrue(login.onKeyUp(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(login.isFinishing());
    }

    @Test
    public void inAnonymousModeCancelClosesTheLoginAndTheMainScreenOpens() {
        ShellSupport.config("{\"allow_anonymous_mode\": true}");
        MainShellActivity shell = launch();
        Intent loginIntent = next(shell);
        // Built with an ActivityController rather than ShellSupport.open, so the test can drive
        // pause, stop and destroy itself below.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();

        login.get().findViewById(R.id.cancel_login).performClick();
        assertTrue(login.get().isFinishing());
        // The login is taken through pause, stop and destroy before the shell's next started
        // intent is read, and that intent must name MainActivity.
        login.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), className(next(shell)));
    }
}
