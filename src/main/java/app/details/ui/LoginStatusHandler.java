package app.details.ui;

import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.media.client.main.screens.SettingsBaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Login callback created by loginAndSelectProfile. It runs the pending action only when the user
 * is logged in and no profile still has to be chosen.
 */
public final class LoginStatusHandler implements Function1 {
    public final SettingsBaseActivity activity;
    public final ProfileManager profileManager;

    @Override
    public final Object invoke(Object obj) {
        SettingsBaseActivity settingsBaseActivity = this.activity;
        ProfileManager profileManager = this.profileManager;
        LoginStatus status = (LoginStatus) obj;
        // Any other status leaves pendingLoginAction untouched.
        if (status == LoginStatus.LoggedIn) {
            if (profileManager.isProfileSelectionNeeded()) {
                // The action stays pending while profile selection opens.
                Navigator.goTo(settingsBaseActivity, ClientInfo.getProfileSelection());
            } else {
                settingsBaseActivity.pendingLoginAction.call();
                // Cleared right after the call so the action runs only once.
                settingsBaseActivity.pendingLoginAction = null;
            }
        }
        return Unit.INSTANCE;
    }

    public LoginStatusHandler(SettingsBaseActivity activity, ProfileManager profileManager) {
        this.activity = activity;
        this.profileManager = profileManager;
    }
}
