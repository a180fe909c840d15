/*
 * Application base class that sets up process-wide state once in onCreate and exposes it through
 * static fields and accessors. A lifecycle callback keeps a weak reference to the newest created
 * or resumed activity. It also counts started activities to switch the app lifecycle between
 * foreground and background. Device type checks and an AlarmManager relaunch use the stored
 * application context.
 */
package com.symerex.client.connect.core;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.dependencies.provider.DependencyProvider;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.security.keys.ApiKeys;
import com.sparklight.tv.platform.R;

import java.lang.ref.WeakReference;

/**
 * Base of the application. onCreate keeps the application context, builds the dependency
 * provider and the API keys from the subclass, starts tracking activities and the app lifecycle,
 * and then runs the start-up task tree of {@link #createTasks()} once, in order, on the main
 * thread. Everything else is reached through the static accessors below.
 */
public abstract class AppManager extends Application {

    /** The application context, set first thing in onCreate. */
    public static Context appContext;

    public static AppManager appManager;

    public static DependencyProvider dependencyProvider;

    public static ApiKeys apiKeys;

    public static AppLifecycle appLifecycle;

    public static AppModels models;

    /** The activity most recently resumed; cleared when it is destroyed. */
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /** The start-up task tree, run once by onCreate. */
    public abstract AppManagerTasks.Task createTasks();

    public abstract DependencyProvider createDependencyProvider();

    public abstract ApiKeys createApiKeys();

    /**
     * Asks the user for credentials when a call needs them. Blocks the calling (background)
     * thread until the user has signed in or dismissed the prompt; null when dismissed.
     */
    public abstract AuthenticationInfo promptCredentials();

    @Override
    public void onCreate() {
        super.onCreate();
        appManager = this;
        appContext = getApplicationContext();
        currentActivity = new WeakReference<>(null);
        // The lifecycle must exist before the tracker is registered, because the tracker's start
        // and stop callbacks call its setState.
        appLifecycle = new AppLifecycle();
        // Registered here so the counter starts at zero before any activity of the process starts.
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        dependencyProvider = createDependencyProvider();
        apiKeys = createApiKeys();
        models = new AppModels();
        // Runs last, because its tasks read the context, the dependency provider and the lifecycle
        // through these static accessors. It runs synchronously, so onCreate returns only after
        // the tree's run() calls have returned.
        createTasks().run();
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    public static Context getContext() {
        return appContext;
    }

    public static DependencyProvider getDependencyProvider() {
        return dependencyProvider;
    }

    public static AppModels getModels() {
        return models;
    }

    public static AppLifecycle getAppLifecycle() {
        return appLifecycle;
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** True on Android TV (leanback) devices, whose UI mode type is television. */
    public static boolean isTVDevice() {
        // Reads the current UI mode from the system service, so appContext must already be set.
        UiModeManager uiModeManager = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Tablets are the devices whose smallest width is 600dp or more (values-sw600dp). */
    public static boolean isTablet() {
        // The TV check comes first, so a TV is never a tablet whatever its resources say.
        return !isTVDevice() && appContext.getResources().getBoolean(R.bool.is_tablet);
    }

    public static boolean isMobile() {
        return !isTVDevice() && !isTablet();
    }

    /**
     * Schedules a fresh start of the app's launcher activity a moment from now. The caller ends
     * the process right after, so the relaunch must already be scheduled when this returns.
     */
    public static void restartApp(Activity activity) {
        Context context = activity != null ? activity : appContext;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        // NEW_TASK lets the intent start outside an activity's task. CLEAR_TASK drops the old
        // activity stack, so the app opens from its launcher screen.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this launch.
        // IMMUTABLE is required for pending intents on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, here 100 ms ahead, and does not wake a sleeping device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
    }

    /** Keeps {@link #currentActivity} and tells the app lifecycle when the app goes to and from the background. */
    public static class CurrentActivityTracker implements ActivityLifecycleCallbacks {

        /**
         * Counts activities started and not yet stopped. When one activity opens another, the new
         * one starts before the old one stops, so the count never reaches 0 in between and no
         * background state is reported.
         */
        public int startedActivities;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Recorded on creation as well, so the activity is current before it resumes.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                appLifecycle.setState(AppLifecycle.State.FOREGROUND);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                appLifecycle.setState(AppLifecycle.State.BACKGROUND);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still the current one, so a newer
            // activity is not lost.
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
