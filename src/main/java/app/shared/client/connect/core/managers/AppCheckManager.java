/*
 * Decides whether this build must or may upgrade by comparing its version name with two versions
 * from the client configuration, and serves the configured upgrade message. getAppCheckType reads
 * both values on every call and relies on compareVersions, which compares dotted numbers part by
 * part.
 */
package app.shared.client.connect.core.managers;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import app.core.BuildInfo;

/**
 * The upgrade check: this build's version against the client configuration's. Below
 * "min_app_version" an upgrade is forced; below "latest_app_version" one is offered.
 */
public class AppCheckManager {

    public static final String FORCED_UPGRADE = "forced_upgrade";

    public static final String OPTIONAL_UPGRADE = "optional_upgrade";

    public static final AppCheckManager instance = new AppCheckManager();

    public static AppCheckManager getInstance() {
        return instance;
    }

    /** "forced_upgrade", "optional_upgrade", or null when this version is current. */
    public String getAppCheckType() {
        ClientConfig config = AppManager.getDependencyProvider().provideClientConfig();
        String version = AppManager.getDependencyProvider().component.provideBuildInfo().getVersionName();
        // Checked first, so a build below both versions gets the forced result: 2.3 with minimum
        // 2.4 and latest 3.0 is forced.
        if (compareVersions(version, config.getString("min_app_version")) < 0) {
            return FORCED_UPGRADE;
        }
        if (compareVersions(version, config.getString("latest_app_version")) < 0) {
            return OPTIONAL_UPGRADE;
        }
        return null;
    }

    public String getAppCheckMessage() {
        return AppManager.getDependencyProvider().provideClientConfig().getString("upgrade_message");
    }

    /** Compares dotted versions number by number ("2.4.1.5" < "2.10"); a missing one counts as equal. */
    public static int compareVersions(String a, String b) {
        // A missing version compares as equal, so an absent config value never triggers an upgrade
        // and getAppCheckType then returns null.
        if (a == null || b == null) {
            return 0;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }
}
