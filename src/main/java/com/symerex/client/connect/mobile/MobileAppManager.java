/*
 * Starts the mobile build of the application by handing the base manager a tree of startup tasks,
 * and supplies its dependency provider, API keys and credential prompt. createTasks returns one
 * TaskSequence: the static MessageWarden is created, dependencies are injected, core init runs, a
 * TaskGroup of six setup tasks follows, and EAS setup comes last. Tasks reach the manager through
 * getAppManager() and appContext rather than through fields of their own. LmaoRestartTask stores
 * its two broadcast receivers on the manager, and onTerminate unregisters those same receivers and
 * clears the UI delegate that UiDelegateTask set.
 */
package com.symerex.client.connect.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.AppManagerTasks;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.mobile.eas.MobileEASController;
import com.symerex.client.connect.mobile.login.LoginActivityCredentialsPrompterKt;
import com.symerex.client.rest.MobiRestConnector;
import com.sparklight.tv.platform.R;

import app.log.AnalyticsLogger;
import com.symerex.client.connect.core.analytics.CountlyHelper;
import com.symerex.client.connect.core.config.AppConfig;
import com.symerex.client.connect.core.delegates.ui.UiRegistry;
import com.symerex.client.connect.core.dependencies.provider.DependencyProvider;
import com.symerex.client.connect.core.helpers.CarrierUtils;
import com.symerex.client.connect.core.helpers.ServiceInjector;
import app.purchase.OfferPriceFormatter;
import com.symerex.client.connect.core.security.keys.ApiKeys;
import com.symerex.client.connect.mobile.offers.OffersDetailsDependencies;
import com.symerex.client.connect.mobile.playback.PlaybackUiDelegate;
import com.symerex.client.util.DeviceUtils;

/**
 * Manage Connect application for MOBILE device
 */
public class MobileAppManager extends AppManager {

    /**
     * Log tag for the restart receiver and the Firebase token message below.
     */
    public static final String TAG = MobileAppManager.class.getSimpleName();

    /**
     * Static and null until WardenInitTask, the first task of the sequence, assigns it; getWarden
     * returns this value as is.
     */
    public static MessageWarden warden;

    /**
     * Both receivers are created and registered by LmaoRestartTask and unregistered in
     * onTerminate.
     */
    public BroadcastReceiver restartReceiver;
    public BroadcastReceiver localeReceiver;

    public static MessageWarden getWarden() {
        return warden;
    }

    @Override
    public AppManagerTasks.Task createTasks() {
        // These six tasks run as a single TaskGroup step, after CoreInitTask and before
        // EasSetupTask.
        AppManagerTasks.Task[] instantTasks = {
                new CountlyInitTask(),
                new RestLoggingHeadersTask(),
                new AppManagerTasks.CoreSetupTask(),
                new FirebaseTokenLogTask(),
                new LmaoRestartTask(),
                new UiDelegateTask()
        };

        // WardenInitTask comes first so the static warden exists before any later step, and
        // DependencyInitTask runs before CoreInitTask.
        return new AppManagerTasks.TaskSequence(
            new WardenInitTask(),
            new DependencyInitTask(),
            new AppManagerTasks.CoreInitTask(),
            new AppManagerTasks.TaskGroup(instantTasks),
            new EasSetupTask());
    }

    @Override
    public DependencyProvider createDependencyProvider() {
        return new DependencyProvider();
    }

    @Override
    public ApiKeys createApiKeys() {
        // The two keys are fixed literals passed straight to ApiKeys.
        return new ApiKeys("nK8YW13ruw7SslXMEBsN6m3UusHr10vaTh8nNty7qXUDNBd5623LeCl+qNHUvKesOlnsEHvLUCOL/o6/WYc3eXnbBNja0h+A",
                "zK8eL1hvje6PtiUTCWuQ8n5Tw/Lj1xEoDT9sQcj8tYVdOcr9897FpMn+vIQdfIilHnwmQHdCQ3Cc/o+/JUfojIOyKhi31u+M");
    }

    @Override
    public AuthenticationInfo promptCredentials() {
        // Credentials are prompted from whatever activity is current; with none in front, null is
        // returned and no prompt is shown.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            return LoginActivityCredentialsPrompterKt.promptForUserCredentials(this, currentActivity);
        } else {
            return null;
        }
    }

    @Override
    public void onTerminate() {
        // Unregister the restart receiver
        unregisterReceiver(restartReceiver);

        // Unregister the Locale receiver
        unregisterReceiver(localeReceiver);

        // unset the UI Delegate
        UiRegistry.setUiDelegate(null);

        // The receivers are unregistered and the UI delegate cleared before the base class
        // terminates.
        super.onTerminate();
    }

    /**
     * Inner rather than static, so it can call getAppLifecycle() on this manager; it is the last
     * step of the sequence.
     */
    public class EasSetupTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            if (!isTVDevice()) {
                // No field here holds the controller; it is reachable through the lifecycle
                // listener it creates.
                MobileEASController easController = new MobileEASController(appContext);
                getAppLifecycle().addListener(easController.createLifecycleListener());
            }
        }
    }

    public static class UiDelegateTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            // TV devices get no playback UI delegate; onTerminate resets it to null on the others.
            if (!isTVDevice()) {
                UiRegistry.setUiDelegate(new PlaybackUiDelegate());
            }
        }
    }

    public static class LmaoRestartTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            // The cast holds only while the running manager is this class.
            MobileAppManager app = (MobileAppManager) getAppManager();
            // The restart action name is read from a string resource.
            final IntentFilter restartFilter = new IntentFilter(getAppManager().getString(R.string.lmao_launch_target_app));

            app.restartReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    AnalyticsLogger.getLog().d(TAG, "#### Restarting application as launched from LMAO ####");
                    // The app is relaunched from the current activity before the process is
                    // killed.
                    restartApp(getCurrentActivity());

                    // Kill the process for a clean restart
                    Process.killProcess(Process.myPid());
                }
            };

            final IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // The locale receiver listens for the system ACTION_LOCALE_CHANGED broadcast.
            app.localeReceiver = new LocaleChangeReceiver();

            // Register the restart broadcast, taken only from senders that hold its permission
            app.registerReceiver(app.restartReceiver, restartFilter,
                    app.getString(R.string.lmao_launch_permission), null);

            // Register the Locale Change Intent Filter
            app.registerReceiver(app.localeReceiver, localeFilter);
        }
    }

    public static class FirebaseTokenLogTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            // The token is read only when at least one FirebaseApp exists for the context, so
            // FirebaseInstanceId is not touched before Firebase is set up.
            if (!FirebaseApp.getApps(appContext).isEmpty()) {
                AnalyticsLogger.getLog().d(TAG, "Firebase device registration token: " + FirebaseInstanceId.getInstance().getToken());
            }
        }
    }

    public class RestLoggingHeadersTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            // set up MobiRestConnector headers for logging
            MobiRestConnector.setLoggingHeader("x-symerex-device-id", DeviceUtils.getDeviceId(getAppManager()));
            // Each header is set on the static connector; the version value is a literal in code
            // rather than read from the installed package.
            MobiRestConnector.setLoggingHeader("x-symerex-operator", CarrierUtils.getCarrier());
            MobiRestConnector.setLoggingHeader("x-symerex-app-version", "2.4.1.5");
        }
    }

    public static class CountlyInitTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            // The key defaults to the resource value; an environment named staging in any letter
            // case, such as "Staging", swaps in the key from AppConfig, while "production" keeps
            // the resource key.
            String key = getAppManager().getString(R.string.countly_app_key);

            if ("staging".equalsIgnoreCase(AppConfig.current.getEnvironment())) {
                key = AppConfig.current.getCountlyAppKey();
            }

            // The server URL always comes from resources, and the device ID is also passed as the
            // Countly device identity.
            CountlyHelper.initCountly(getAppManager(), getAppManager().getString(R.string.countly_server_url), key,
                DeviceUtils.getDeviceId(appContext), true, true, false);
        }
    }

    public static class DependencyInitTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            // One LoginController from the provider is shared with the offer price dependencies.
            LoginController loginController = getDependencyProvider().provideLoginController();

            OfferPriceFormatter.injectInstance(new OffersDetailsDependencies(appContext, loginController));
            ServiceInjector.injectInstance(new ServiceImpl());
        }
    }

    /**
     * Each run replaces the static warden with a new instance.
     */
    public static class WardenInitTask extends AppManagerTasks.Task {

        @Override
        public void run() {
            // initialize MessageWarden
            warden = new MessageWarden();
        }
    }
}
