/*
 * Drives the launcher activity under Robolectric and checks which screen it starts for each app
 * state: signed out, signed in before and after the EULA is accepted, a required upgrade, and
 * sign-out from the main screen. Each test builds the launcher with ShellSupport.launch, takes the
 * next started intent with ShellSupport.next and compares that intent's component class name. The
 * state that decides the route comes from SignIn, the EULA flag in SharedPrefsManager or a merged
 * client config, so it must be in place before launch is called.
 */
package com.symerex.client.connect.mobile;

import static com.symerex.client.connect.mobile.ShellSupport.className;
import static com.symerex.client.connect.mobile.ShellSupport.launch;
import static com.symerex.client.connect.mobile.ShellSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SharedPrefsManager;
import rx.Completable;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** Job 1: the launcher opens the screen the app's state calls for. */
@RunWith(RobolectricTestRunner.class)
public class MainShellActivityTest {

    /**
     * The stub backend is started once for the class, before any test signs in or launches.
     */
    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Test
    public void notSignedInOpensTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), className(next(launch())));
    }

    @Test
    public void signedInOpensTheEulaUntilItIsAcceptedThenTheMainScreen() throws Exception {
        SignIn.viewer();
        assertEquals(EulaActivity.class.getName(), className(next(launch())));

        // The first shell has already started its screen, so a fresh shell is launched after the
        // EULA is accepted to see the route taken with the flag set.
        SharedPrefsManager.getInstance().setEULAState(true);
        MainShellActivity shell = launch();
        assertEquals(MainActivity.class.getName(), className(next(shell)));
        // Besides starting MainActivity, the shell must finish itself.
        assertTrue(shell.isFinishing());
    }

    @Test
    public void aRequiredUpgradeComesFirst() throws Exception {
        SignIn.viewer();
        // A minimum app version of 3.0 is merged over the loaded config, and the upgrade screen is
        // expected even though the viewer is signed in.
        ShellSupport.config("{\"min_app_version\": \"3.0\"}");
        assertEquals(ForceUpgradeActivity.class.getName(), className(next(launch())));
    }

    @Test
    public void signingOutOfTheMainScreenGoesBackToTheShellAndTheLogin() throws Exception {
        SignIn.viewer();
        SharedPrefsManager.getInstance().setEULAState(true);
        // ShellSupport.open builds the activity named by the shell's intent, which here is
        // MainActivity.
        MainActivity main = (MainActivity) ShellSupport.open(next(launch()));

        // logout takes the screen and a Completable emitter; fromEmitter hands it one and
        // subscribe starts it, while the outcome is checked through the screen the main activity
        // opens next.
        Completable.fromEmitter(emitter -> AppManager.getDependencyProvider().provideLoginController()
                .logout(main, emitter)).subscribe();
        Intent shellIntent = next(main);
        // The intent back to the shell carries EXTRA_USER_LOGGING_OUT set to true, and a shell
        // opened from that intent must route to login.
        assertTrue(shellIntent.getBooleanExtra(MainShellActivity.EXTRA_USER_LOGGING_OUT, false));
        Wait.until("the main screen to close", main::isFinishing);
        assertEquals(LoginActivity.class.getName(), className(next(ShellSupport.open(shellIntent))));
    }
}
