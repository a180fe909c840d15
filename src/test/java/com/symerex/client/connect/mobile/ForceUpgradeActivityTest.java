/*
 * Sets the stub backend's app configuration to version 3.0, launches, and works the upgrade screen
 * the launch starts. A min_app_version forces the upgrade: the screen has no cancel button, and
 * both back and the store's answer finish it. A latest_app_version only offers the upgrade. In
 * that case the shell is built by hand so it can be paused and resumed after cancel, and it then
 * moves on to login.
 */
package com.symerex.client.connect.mobile;

import static com.symerex.client.connect.mobile.ShellSupport.className;
import static com.symerex.client.connect.mobile.ShellSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symerex.client.connect.mobile.login.LoginActivity;
import com.sparklight.tv.platform.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.StubBackend;

/** Job 3: the upgrade prompt, forced and optional, with the configuration's message. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Test
    public void aForcedUpgradeOffersNoCancelAndBackClosesTheApp() {
        ShellSupport.config("{\"min_app_version\": \"3.0\", \"upgrade_message\": \"Version 3 is required.\"}");
        ForceUpgradeActivity upgrade = (ForceUpgradeActivity) ShellSupport.open(next(ShellSupport.launch()));

        assertEquals(View.GONE, upgrade.findViewById(R.id.upgrade_cancel_button).getVisibility());
        assertEquals("Version 3 is required.", ((TextView) upgrade.findViewById(R.id.upgrade_textview)).getText().toString());
        // With no cancel button, back is the way out, and it finishes the screen.
        upgrade.onBackPressed();
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void upgradeOpensTheStoreAndItsAnswerClosesTheApp() {
        ShellSupport.config("{\"min_app_version\": \"3.0\"}");
        ForceUpgradeActivity upgrade = (ForceUpgradeActivity) ShellSupport.open(next(ShellSupport.launch()));

        upgrade.findViewById(R.id.upgrade_button).performClick();
        // The store is started for a result, so its answer comes back to this screen under
        // FORCE_UPGRADE_REQUEST_CODE.
        ShadowActivity.IntentForResult store = shadowOf(upgrade).getNextStartedActivityForResult();
        assertEquals("market://details?id=" + upgrade.getPackageName(), store.intent.getDataString());
        assertEquals(ForceUpgradeActivity.FORCE_UPGRADE_REQUEST_CODE, store.requestCode);
        // Even a cancelled answer from the store finishes the forced upgrade screen.
        shadowOf(upgrade).receiveResult(store.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void anOptionalUpgradeCanBeCancelledAndTheAppGoesOn() {
        ShellSupport.config("{\"latest_app_version\": \"3.0\"}");
        // Built by hand so this controller can pause and resume the shell after the prompt closes.
        ActivityController<MainShellActivity> shell = Robolectric.buildActivity(MainShellActivity.class).setup();
        Intent prompt = next(shell.get());
        assertEquals(ForceUpgradeActivity.class.getName(), className(prompt));
        ForceUpgradeActivity upgrade = (ForceUpgradeActivity) ShellSupport.open(prompt);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.upgrade_cancel_button).getVisibility());

        upgrade.findViewById(R.id.upgrade_cancel_button).performClick();
        assertTrue(upgrade.isFinishing());
        // On resume the shell decides its next screen again; with the optional prompt dismissed,
        // it now starts login.
        shell.pause().resume();
        assertEquals(LoginActivity.class.getName(), className(next(shell.get())));
    }
}
