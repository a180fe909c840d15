/*
 * Builds a new BuildInfo from the given context on every call and returns its version name.
 */
package app.shared.client.util;

import android.content.Context;

import app.core.BuildInfo;

/** Facts about the installed app. */
public class ApplicationInfo {

    /** The app's version name ("2.4.1.5"), as the package manager reports it. */
    public static String getApplicationVersion(Context context) {
        return new BuildInfo(context).getVersionName();
    }
}
