package app.media.client.main.core.navigation;

import android.os.Build;

import com.symerex.client.connect.core.AppManager;

/**
 * The app's screens as deep links, and facts about this client.
 */
public final class ClientInfo {

    private ClientInfo() {
    }

    /** This client in one line: app version, Android version and device model. */
    public static String describe() {
        return "app " + AppManager.getDependencyProvider().component.provideBuildInfo().getVersionName()
                + ", Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
