/*
 * Checks what the Application subclass MobileAppManager sets up at start: the singletons, image
 * and analytics libraries, dictionary texts, REST headers, broadcast receivers, UI delegate and
 * the client config from the stub backend. Further tests check that the dependency graph hands out
 * one instance per binding, that the restart broadcast kills the process and schedules the
 * launcher, and that emergency alerts are polled only while a screen is in the foreground. Most
 * checks read static state on AppManager and other singletons, so they rely on Robolectric having
 * created the application before each test body runs.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.delegates.ui.UiRegistry;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.connect.core.helpers.ServiceInjector;
import com.symerex.client.connect.mobile.eas.MobileEASController;
import com.symerex.client.connect.mobile.offers.OffersDetailsDependencies;
import com.symerex.client.connect.mobile.playback.PlaybackUiDelegate;
import com.symerex.client.rest.MobiRestConnector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.time.Duration;

import app.di.generated.AuthModule;
import app.di.generated.DaggerAppComponent;
import app.di.generated.ExperimentModule;
import app.di.generated.NetworkModule;
import app.di.generated.ProviderModule;
import app.di.generated.RestComponent;
import app.purchase.OfferPriceFormatter;
import ly.count.android.sdk.Countly;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MobileAppManagerTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Test
    public void startingTheApplicationRunsEveryStartUpTask() {
        // Robolectric creates the manifest's application before the test, so its start-up tasks
        // have already run by this line.
        MobileAppManager app = (MobileAppManager) RuntimeEnvironment.getApplication();
        assertNotNull(MobileAppManager.getWarden());
        assertTrue(OfferPriceFormatter.getInstance() instanceof OffersDetailsDependencies);
        assertTrue(ServiceInjector.getInstance() instanceof ServiceImpl);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(app.getString(R.string.app_name),
                AppManager.getDependencyProvider().provideClientDictionary().texts.get(R.string.app_name));
        assertTrue(Countly.sharedInstance().isInitialized());
        // The version header is read from the static loggingHeaders map on MobiRestConnector.
        assertEquals("2.4.1.5", MobiRestConnector.loggingHeaders.get("x-symerex-app-version"));
        // The receivers are found by whether they match an intent, through the shadow application,
        // not by their class.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(app.getString(R.string.lmao_launch_target_app))));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_LOCALE_CHANGED)));
        assertTrue(UiRegistry.getUiDelegate() instanceof PlaybackUiDelegate);
        // the start-up sequence ends with the backend's client configuration in place
        SignIn.awaitStartup();
        // The value 20 is only there once start-up has loaded the backend's client configuration,
        // which is why start-up is awaited first.
        assertEquals(20, AppManager.getDependencyProvider().provideClientConfig().getInt("max_search_items"));
    }

    @Test
    public void theComponentHandsOutOneInstancePerBinding() throws Exception {
        // component is the app's live graph; other is a second graph built from fresh modules over
        // the same Application.
        RestComponent component = AppManager.getDependencyProvider().component;
        RestComponent other = DaggerAppComponent.builder()
                .appModule(new AppModule(RuntimeEnvironment.getApplication()))
                .authModule(new AuthModule())
                .build()
                .add(new NetworkModule(), new RestConnectorModule(RuntimeEnvironment.getApplication()),
                        new ExperimentModule(), new ProviderModule());
        // Every RestComponent method is called by reflection with no arguments, so a binding that
        // takes parameters would make invoke throw. Two calls on one graph must return the same
        // object, and a call on the other graph must return a different one, except for
        // provideContext and provideRecordingManager; both graphs are given the same Application
        // as context.
        for (Method binding : RestComponent.class.getMethods()) {
            Object first = binding.invoke(component);
            assertSame(binding.getName(), first, binding.invoke(component));
            if (!binding.getName().equals("provideContext") && !binding.getName().equals("provideRecordingManager")) {
                assertNotSame(binding.getName(), first, binding.invoke(other));
            }
        }
    }

    /** Job 8 (area B): the restart broadcast schedules the launcher and ends the process. */
    @Test
    public void theRestartBroadcastRelaunchesTheApp() throws Exception {
        MobileAppManager app = (MobileAppManager) RuntimeEnvironment.getApplication();
        ShellSupport.launch();
        // Issue 25: only a sender that holds the signature permission reaches the receiver.
        String permission = app.getString(R.string.lmao_launch_permission);
        // The permission must be signature-level, and some registered receiver must both require
        // it as its broadcastPermission and filter the target action.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
                app.getPackageManager().getPermissionInfo(permission, 0).getProtection());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(receiver -> permission.equals(receiver.broadcastPermission)
                && receiver.intentFilter.hasAction(app.getString(R.string.lmao_launch_target_app))));
        app.sendBroadcast(new Intent(app.getString(R.string.lmao_launch_target_app)));
        // The broadcast is delivered through the main looper, so idling it runs the receiver
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver must kill the current process, which ShadowProcess records, and leave an
        // alarm behind.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent holds the relaunch intent, which must name
        // MainShellActivity.
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainShellActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    /** Job 8 (area B): emergency alerts are watched through the app lifecycle's listener. */
    @Test
    public void emergencyAlertSetupAddsItsLifecycleListener() {
        // Other start-up tasks may add theirs first.
        assertTrue(AppManager.getAppLifecycle().listeners.stream()
                .anyMatch(listener -> listener.getClass().getEnclosingClass() == MobileEASController.class));
    }

    /**
     * Issue 18: in the foreground an active emergency alert shows once over the open screen within
     * the poll interval (client config); in the background nothing is asked.
     */
    @Test
    public void anEmergencyAlertShowsOnceAndTheBackgroundAsksNothing() {
        // The backend is reset before and after, so the alert posted here reaches no other test.
        StubBackend.reset();
        // A poll interval of one second lets each one-second idle of the main looper allow one
        // poll.
        ShellSupport.config("{\"eas_poll_interval_seconds\": 1}");
        ActivityController<MainShellActivity> shell =
                Robolectric.buildActivity(MainShellActivity.class, ShellSupport.launchIntent()).setup();
        StubBackend.call("POST", "/test/alerts", "{\"id\": \"eas-1\", \"title\": \"Emergency Alert\", \"text\": \"Flash flood warning\"}");

        // The loop stops only when the count exceeds asked + 1, so at least two polls follow the
        // post; with asked = 4 it stops at 6. The second poll is what would show the alert again,
        // so exactly one shown dialog proves it is shown once.
        int asked = StubBackend.requests("/eas/v1/alerts");
        Wait.until("two polls after the alert", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return StubBackend.requests("/eas/v1/alerts") > asked + 1;
        });
        // Runs whatever the last poll posted to the main looper, such as showing a dialog, before
        // the dialogs are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alertsShown("Flash flood warning"));

        // Pausing and stopping puts the app in the background. Three seconds of looper time cover
        // three poll intervals, and the request count must not move.
        shell.pause().stop();
        int inForeground = StubBackend.requests("/eas/v1/alerts");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(inForeground, StubBackend.requests("/eas/v1/alerts"));
        StubBackend.reset();
    }

    /**
     * Counts every dialog shown so far whose android.R.id.message view holds exactly the text. A
     * dialog without that view adds nothing, and contentEquals also compares styled text held as a
     * CharSequence.
     */
    private static int alertsShown(String text) {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            shown += message != null && text.contentEquals(message.getText()) ? 1 : 0;
        }
        return shown;
    }
}
