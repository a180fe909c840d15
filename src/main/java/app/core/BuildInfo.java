/*
 * Reads the installed package's version name once, at construction, and keeps it for later calls.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed build: its version name as the package manager reports it.
 */
public class BuildInfo {

    public final String versionName;

    public BuildInfo(Context context) {
        String name;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves the version name null rather than failing construction.
            name = null;
        }
        versionName = name;
    }

    public String getVersionName() {
        return versionName;
    }
}
