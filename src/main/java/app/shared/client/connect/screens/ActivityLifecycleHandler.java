/*
 * Application-wide activity lifecycle callbacks that write one debug line per event under
 * MainActivity's log tag, naming the activity's simple class and the event. Every activity
 * reported to the callbacks is logged, and saving instance state writes nothing.
 */
package app.shared.client.connect.screens;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.symerex.client.connect.mobile.MainActivity;

import app.log.AnalyticsLogger;

/** Logs the screens of the app coming and going while the main screen exists. */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public final MainActivity mainActivity;

    public ActivityLifecycleHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The two {} placeholders are filled in order with the simple class name and the event word,
     * giving for example "MainActivity resumed".
     */
    public void log(Activity activity, String event) {
        AnalyticsLogger.getLog().d(MainActivity.TAG, "{} {}", activity.getClass().getSimpleName(), event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
