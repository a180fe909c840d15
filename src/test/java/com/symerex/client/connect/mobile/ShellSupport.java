/*
 * Static helpers for tests that start the app from its launcher intent and follow the screens it
 * opens. launch builds MainShellActivity from the package's launch intent, next waits for and
 * takes the next intent an activity started, and open turns such an intent into a fully set-up
 * activity. config and awaitStartup go through AppManager's shared lifecycle and client config, so
 * config always waits for start-up before merging.
 */
package com.symerex.client.connect.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.SignIn;
import testsupport.Wait;

/** Area B's test steps: start the app from its launcher and follow the screens it opens. */
public final class ShellSupport {

    private ShellSupport() {
    }

    /** Waits until the app's start-up sequence (client configuration) is complete. */
    public static void awaitStartup() {
        // Polls the start-up sequence until it reports completion; Wait.until decides how long it
        // tries.
        Wait.until("the start-up sequence", () -> AppManager.getAppLifecycle().getStartupSequence().isCompleted());
    }

    /** Lays values over the client configuration the app loaded, e.g. {"allow_anonymous_mode": true}. */
    public static void config(String json) {
        awaitStartup();
        // Waiting first makes the merge land on the configuration loaded at start-up. Gson's
        // getAsJsonObject throws IllegalStateException when the JSON is not an object.
        AppManager.getDependencyProvider().provideClientConfig().merge(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Signs in as a finished login does (testsupport.SignIn). */
    public static void signIn(String username, String password) {
        SignIn.as(username, password);
    }

    /** The launcher, as Android opens it. */
    public static MainShellActivity launch() {
        return (MainShellActivity) open(launchIntent());
    }

    /** The intent Android opens the launcher with. */
    public static Intent launchIntent() {
        // The package manager resolves the manifest's launcher activity; the resulting intent
        // carries an explicit component, which open relies on.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    public static Activity open(Intent intent) {
        try {
            // The intent must be explicit: getComponent returns null for an implicit one.
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start, resume and becoming visible before it
            // is returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the activity opens (waits for it). */
    public static Intent next(Activity activity) {
        // peekNextStartedActivity leaves the intent queued while waiting, and
        // getNextStartedActivity then removes it, so each call to next consumes exactly one
        // started screen.
        Wait.until("a screen opened by " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String className(Intent intent) {
        // Throws NullPointerException for an intent without an explicit component.
        return intent.getComponent().getClassName();
    }

}
