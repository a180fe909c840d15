/*
 * Robolectric tests of carrier sign-in. The carrier_sign_in flag is set before each test, so the
 * shell's launch opens MobileCarrierLoginActivity. The stub backend decides the result: a PUT to
 * its carrier endpoint names the subscriber it recognises, and with none named the sign-in is
 * refused. A refused or abandoned attempt is checked by assertFailureShown, which expects the
 * error label with the carrier failure message and the sign-in button still visible for another
 * try.
 */
package com.symerex.client.connect.mobile.login;

import static com.symerex.client.connect.mobile.ShellSupport.launch;
import static com.symerex.client.connect.mobile.ShellSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.mobile.ShellSupport;
import com.sparklight.tv.platform.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.StubBackend;
import testsupport.Wait;

/** Job 5: carrier sign-in, the login screen when the client configuration turns it on. */
@RunWith(RobolectricTestRunner.class)
public class MobileCarrierLoginActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void carrierSignInOn() {
        // Runs before every test and ahead of the launch, because the configuration in place at
        // launch decides which login screen opens.
        ShellSupport.config("{\"carrier_sign_in\": true}");
    }

    private static MobileCarrierLoginActivity openCarrierLogin() {
        return (MobileCarrierLoginActivity) ShellSupport.open(next(launch()));
    }

    private static void assertFailureShown(MobileCarrierLoginActivity login) {
        TextView error = login.findViewById(R.id.login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(login.getString(R.string.sign_in_carrier_failure_message), error.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.carrier_sign_in_btn).getVisibility());
    }

    @Test
    public void aSubscriberOnTheCarrierNetworkIsSignedIn() {
        // Tells the stub which subscriber the carrier network reports. The finally block resets it
        // to null so later tests meet a refused sign-in even if this one fails.
        StubBackend.call("PUT", "/test/carrier", "{\"username\": \"viewer@example.com\"}");
        try {
            MobileCarrierLoginActivity login = openCarrierLogin();
            Wait.until("the carrier sign-in screen to close", login::isFinishing);
            assertEquals(LoginStatus.LoggedIn, AppManager.getDependencyProvider().provideLoginController().getLoginStatus());
        } finally {
            StubBackend.call("PUT", "/test/carrier", "{\"username\": null}");
        }
    }

    @Test
    public void aRefusedCarrierSignInShowsTheFailureLabel() {
        MobileCarrierLoginActivity login = openCarrierLogin();
        // The failure label appears after the asynchronous sign-in attempt, so the test polls its
        // visibility before checking its text.
        Wait.until("the failure label", () -> login.findViewById(R.id.login_error).getVisibility() == View.VISIBLE);
        assertFailureShown(login);
        assertEquals(LoginStatus.LoggedOut, AppManager.getDependencyProvider().provideLoginController().getLoginStatus());
    }

    @Test
    public void onWifiOnlyWifiIsTurnedOffAndMobileDataAwaitedUpToTheRetryLimit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is reported disconnected while Wi-Fi is enabled. In that state the screen is
        // expected to ask for Wi-Fi to be turned off.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        MobileCarrierLoginActivity login = openCarrierLogin();

        Wait.until("the turn-off-Wi-Fi dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.error_no_wifi_auth), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog makes the screen turn Wi-Fi off and wait for mobile data, which
        // never connects here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Measured from the confirm click to the failure label. At least nine seconds shows the
        // screen waited through its retries, and the twenty-second limit ends the wait if it never
        // gives up.
        long start = System.currentTimeMillis();
        Wait.until("the result after the retry limit", 20_000,
                () -> login.findViewById(R.id.login_error).getVisibility() == View.VISIBLE);
        assertTrue("gave up before ten tries", System.currentTimeMillis() - start >= 9_000);
        // Wi-Fi stays off after the retries run out, and the same failure label is shown as for a
        // refused sign-in.
        assertFalse(wifi.isWifiEnabled());
        assertFailureShown(login);
    }
}
