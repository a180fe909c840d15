/*
 * Robolectric tests of username-and-password sign-in. Each test opens the login screen through the
 * shell launch and checks the outcome in the login controller's status, the password field's
 * error, the error dialogs or the started intents. openLogin keeps the shell in a field because
 * the success test later reads the shell's next started intent. watchIdentityCalls swaps the auth
 * connector's HTTP client for one whose interceptor counts requests and can fail them. It is
 * called between opening the screen and signing in, so the count covers the sign-in attempt.
 */
package com.symerex.client.connect.mobile.login;

import static com.symerex.client.connect.mobile.ShellSupport.className;
import static com.symerex.client.connect.mobile.ShellSupport.launch;
import static com.symerex.client.connect.mobile.ShellSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.UserCredentials;
import com.symerex.client.connect.core.login.smartlock.SharedPrefsSmartLockStore;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.MainShellActivity;
import com.symerex.client.connect.mobile.ShellSupport;
import com.symerex.client.rest.MobiRestConnector;
import com.sparklight.tv.platform.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.SharedPrefsManager;
import testsupport.StubBackend;
import testsupport.Wait;

/** Job 4: signing in with username and password on the login screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set by openLogin. The success test reads its next started intent to learn which screen
     * opened after the login closed.
     */
    private MainShellActivity shell;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    private LoginActivity openLogin() {
        shell = launch();
        return (LoginActivity) ShellSupport.open(next(shell));
    }

    /**
     * Public and static, so it can be used from other classes. It writes the fields directly and
     * clicks sign-in, leaving the caller to wait on any asynchronous result.
     */
    public static void signIn(LoginActivity login, String username, String password) {
        login.mUsernameView.setText(username);
        login.mPasswordView.setText(password);
        login.findViewById(R.id.login_btn_signin).performClick();
    }

    /** Counts the identity calls; with fail set, each fails as when the network is down. */
    private static AtomicInteger watchIdentityCalls(boolean fail) {
        // Each intercepted request increments the counter before the fail check, so a failed call
        // still counts: one attempt gives 1.
        AtomicInteger calls = new AtomicInteger();
        MobiRestConnector connector = AppManager.getDependencyProvider().provideAuthRestConnector();
        connector.httpClient = connector.getHttpClient(RuntimeEnvironment.getApplication()).newBuilder()
                .addInterceptor(chain -> {
                    calls.incrementAndGet();
                    if (fail) {
                        throw new IOException("no network");
                    }
                    // When not failing, the request goes on unchanged, so the counter observes
                    // without altering the exchange.
                    return chain.proceed(chain.request());
                }).build();
        return calls;
    }

    private static String latestDialogText() {
        Wait.until("an error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined by a bar, so startsWith can check the title and contains
        // can check the message.
        return shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage();
    }

    @Test
    public void validCredentialsSignInAndTheMainScreenOpens() {
        SharedPrefsManager.getInstance().setEULAState(true);
        LoginActivity login = openLogin();
        signIn(login, "viewer@example.com", "secret1");

        // Sign-in completes asynchronously, so the test polls for the login finishing before
        // reading the status.
        Wait.until("the login screen to close", login::isFinishing);
        assertEquals(LoginStatus.LoggedIn, AppManager.getDependencyProvider().provideLoginController().getLoginStatus());
        assertEquals(MainActivity.class.getName(), className(next(shell)));
    }

    @Test
    public void aShortPasswordIsRefusedOnTheFormWithoutACall() {
        LoginActivity login = openLogin();
        // The counter is installed without failing, so any request would still go through and show
        // up as a non-zero count.
        AtomicInteger calls = watchIdentityCalls(false);
        signIn(login, "viewer@example.com", "abc");

        // A three-character password is stopped by form validation: the field shows the
        // invalid-password error, no auth task is created and the interceptor counts zero calls.
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(login.mPasswordView.getError()));
        assertNull(login.mAuthTask);
        assertEquals(0, calls.get());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorWithItsDiagnosticCode() {
        LoginActivity login = openLogin();
        signIn(login, "viewer@example.com", "wrong-password");

        String dialog = latestDialogText();
        assertTrue(dialog, dialog.startsWith(login.getString(R.string.username_password_incorrect_label)));
        // The dialog must carry the server's diagnostic code as well as the incorrect-credentials
        // title. The password field gets its own error and the status stays LoggedOut.
        assertTrue(dialog, dialog.contains("AUTH-4013"));
        assertEquals(login.getString(R.string.error_incorrect_credentials), String.valueOf(login.mPasswordView.getError()));
        assertEquals(LoginStatus.LoggedOut, AppManager.getDependencyProvider().provideLoginController().getLoginStatus());
    }

    @Test
    public void anUnreachableSignInServiceShowsTheServerErrorDialog() {
        LoginActivity login = openLogin();
        AtomicInteger calls = watchIdentityCalls(true);
        signIn(login, "viewer@example.com", "secret1");

        String dialog = latestDialogText();
        assertTrue(dialog, dialog.startsWith(login.getString(R.string.server_error_title)));
        assertTrue(dialog, dialog.contains(login.getString(R.string.obe_server_error)));
        // Exactly one call means the failing request is not retried before the server-error dialog
        // appears.
        assertEquals(1, calls.get());
    }

    @Test
    public void forgotPasswordAndLearnMoreOpenTheirPages() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot_password).performClick();
        // Each click is checked through the activity's next started intent. The forgot-password
        // link goes to a fixed page, while learn more is an ACTION_VIEW of a string resource.
        assertEquals("https://account.example.com/forgot-password", shadowOf(login).getNextStartedActivity().getDataString());

        login.findViewById(R.id.learn_more_label_textview).performClick();
        Intent learnMore = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, learnMore.getAction());
        assertEquals(login.getString(R.string.learn_more_about_url), learnMore.getDataString());
    }

    @Test
    public void credentialsKeptBySmartLockFillTheFormAndSignIn() {
        // Credentials are saved to the shared-preferences store and awaited before the launch. The
        // login screen therefore finds them when it opens, fills the username and signs in with no
        // button clicked.
        new SharedPrefsSmartLockStore(RuntimeEnvironment.getApplication())
                .save(new UserCredentials("viewer@example.com", "secret1")).await();
        LoginActivity login = openLogin();

        assertEquals("viewer@example.com", login.mUsernameView.getText().toString());
        Wait.until("the login screen to close", login::isFinishing);
        assertEquals(LoginStatus.LoggedIn, AppManager.getDependencyProvider().provideLoginController().getLoginStatus());
    }
}
