package app.recovery;

import com.symerex.client.connect.core.login.ProfileManager;

/**
 * Whether the backend runs in disaster-recovery mode for this account; built by the DI component.
 */
public class DisasterRecoveryManager {

    public final ProfileManager profileManager;

    public DisasterRecoveryManager(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }
}
