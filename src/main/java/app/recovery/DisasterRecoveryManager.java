/*
 * Answers whether the backend is in disaster-recovery mode by reading one boolean from the client
 * configuration each time it is asked.
 */
package app.recovery;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;

/**
 * Whether the backend runs in disaster-recovery mode (client config "disaster_recovery_mode"):
 * it then serves from its stand-by site, and what needs its full service (start-over, recording
 * refreshes) is left out; built by the DI component.
 */
public class DisasterRecoveryManager {

    public static final String KEY_DISASTER_RECOVERY_MODE = "disaster_recovery_mode";

    public final ProfileManager profileManager;

    public DisasterRecoveryManager(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    public boolean isDisasterRecoveryModeActive() {
        // Nothing is cached: each call reads the current client configuration, so a configuration
        // change shows on the next call.
        return AppManager.getDependencyProvider().provideClientConfig().getBoolean(KEY_DISASTER_RECOVERY_MODE);
    }
}
