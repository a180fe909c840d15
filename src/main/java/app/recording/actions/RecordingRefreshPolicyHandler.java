/*
 * Holds the four collaborators that a refresh decision draws on: the recording manager, the
 * disaster-recovery state, the client configuration and the login state. The shown code only
 * stores them. All four are final and are set once by the constructor.
 */
package app.recording.actions;

import app.recovery.DisasterRecoveryManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

/**
 * When the recordings are fetched again; built by the DI component.
 */
public class RecordingRefreshPolicyHandler {

    public final RecordingManager recordingManager;
    public final DisasterRecoveryManager disasterRecoveryManager;
    public final ClientConfig clientConfig;
    public final LoginController loginController;

    public RecordingRefreshPolicyHandler(RecordingManager recordingManager, DisasterRecoveryManager disasterRecoveryManager, ClientConfig clientConfig, LoginController loginController) {
        this.recordingManager = recordingManager;
        this.disasterRecoveryManager = disasterRecoveryManager;
        this.clientConfig = clientConfig;
        this.loginController = loginController;
    }
}
