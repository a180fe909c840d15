/*
 * Kotlin function that handles login-status updates for a settings-based activity and returns Unit
 * for every status. Only LoggedIn acts: it opens profile selection when one is needed and
 * otherwise runs the activity's pending login action.
 */
package app.details.ui;

import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.media.client.main.screens.SettingsBaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginStatusHandler implements Function1<LoginStatus, Unit> {
    public final SettingsBaseActivity activity;
    public final ProfileManager profileManager;

    @Override
    public final Unit invoke(LoginStatus status) {
        if (status == LoginStatus.LoggedIn) {
            if (profileManager.isProfileSelectionNeeded()) {
                Navigator.goTo(activity, ClientInfo.getProfileSelection());
            } else {
                // The pending action runs once and is then cleared; it is called without a null
                // check, so it must be set before this point.
                activity.pendingLoginAction.call();
                activity.pendingLoginAction = null;
            }
        }
        return Unit.INSTANCE;
    }

    public LoginStatusHandler(SettingsBaseActivity activity, ProfileManager profileManager) {
        this.activity = activity;
        this.profileManager = profileManager;
    }
}
