/*
 * Launches the app as a signed-in account that has not accepted the EULA, takes the screen the
 * launch starts, and presses accept. The acceptance is checked in two places: the device's shared
 * preferences, and the active profile as reloaded from the stub backend. The second test arms a
 * failure of the profile update and captures uncaught exceptions on the test thread, which also
 * runs the main looper, to show that the failure never reaches the handler.
 */
package com.symerex.client.connect.mobile;

import static com.symerex.client.connect.mobile.ShellSupport.launch;
import static com.symerex.client.connect.mobile.ShellSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.symerex.client.connect.core.login.ProfileManager;
import com.sparklight.tv.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.client.main.core.navigation.ClientInfo;
import app.util.SharedPrefsManager;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** Job 2: a signed-in profile that has not accepted the EULA accepts it. */
@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {

    @Before
    public void backend() {
        // Reset so a failure armed in one test does not reach the next.
        StubBackend.reset();
    }

    @Test
    public void acceptingTheEulaStoresItOnTheProfileAndOnTheDevice() throws Exception {
        SignIn.as("newcomer@example.com", "welcome1");
        // next(launch()) is the first screen the launch starts; for this account it must be
        // EulaActivity, or the cast throws.
        EulaActivity eula = (EulaActivity) ShellSupport.open(next(launch()));

        TextView text = eula.findViewById(R.id.eula_textview);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // links[0] throws if the EULA text carries no URLSpan, so the text must hold at least one
        // link, and the first must use the app's scheme.
        assertTrue(links[0].getURL().startsWith(ClientInfo.getScheme() + "://"));

        eula.findViewById(R.id.accept_eula_button).performClick();
        Wait.until("the EULA screen to close", eula::isFinishing);
        assertTrue(SharedPrefsManager.getInstance().getEULAState());
        // Reloading makes the profile reflect what the backend stored rather than a copy kept in
        // memory.
        ProfileManager.getInstance().loadProfiles().await();
        assertEquals("true", ProfileManager.getInstance().getActiveProfile().eula_accepted);
    }

    /** Issue 25: a failed profile update is logged; the acceptance is kept on the device. */
    @Test
    public void aFailedProfileUpdateStillClosesTheScreenWithTheAcceptanceStored() throws Exception {
        SignIn.as("newcomer@example.com", "welcome1");
        EulaActivity eula = (EulaActivity) ShellSupport.open(next(launch()));
        // Armed only after the screen is open, so loading works normally and only the update sent
        // on accept fails.
        StubBackend.call("PUT", "/test/failures/profile_update");
        // On a device an error that reaches the main thread's handler ends the app.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));

        eula.findViewById(R.id.accept_eula_button).performClick();
        Wait.until("the EULA screen to close", eula::isFinishing);
        assertTrue(SharedPrefsManager.getInstance().getEULAState());
        // The original handler is put back before asserting, so later code on this thread sees its
        // usual handler.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(Collections.emptyList(), crashes);
    }
}
