/*
 * Driven by the host screen's lifecycle, which must call onStart and onStop. onStart registers the
 * login listener, reports a profile change since the last onStop, and then checks whether
 * selection is needed. onStop unregisters the listener and records the active profile id. Sign-ins
 * therefore trigger the check only between start and stop.
 */
package app.mobile.connect.client.ui.profile.selection;

import android.app.Activity;

import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;

/**
 * Asks the user to choose a profile when the account needs one chosen: while its screen is
 * started, at once and after each sign-in, it opens the profile selection screen. When the
 * screen starts again with another profile active than when it stopped, the listener hears
 * which.
 */
public class ProfileSelector {

    /** Told when the user has chosen a profile other than the one active before. */
    public interface Listener {
        void profileSelectedAndChanged(Profile profile);
    }

    public final Activity activity;
    public final ProfileManager profileManager;
    public final LoginController loginController;

    /**
     * May stay null, in which case changes go unreported.
     */
    public Listener listener;

    /** The active profile when the screen stopped; null before the first stop. */
    public String profileIdAtStop;

    /**
     * One instance is kept, so the listener that onStop unregisters is the same one that onStart
     * registered.
     */
    public final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedIn() {
            selectProfileIfNeeded();
        }
    };

    public ProfileSelector(Activity activity, ProfileManager profileManager, LoginController loginController) {
        this.activity = activity;
        this.profileManager = profileManager;
        this.loginController = loginController;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onStart() {
        loginController.registerListener(loginListener);
        Profile active = profileManager.getActiveProfile();
        // A change is reported only after a recorded stop, and only when a profile is active. For
        // example, stopping with "a" and starting with "b" reports "b", while the first start
        // reports nothing.
        if (listener != null && profileIdAtStop != null && active != null
                && !profileIdAtStop.equals(active.profile_id)) {
            listener.profileSelectedAndChanged(active);
        }
        // The change report comes first; the selection check runs on every start.
        selectProfileIfNeeded();
    }

    public void onStop() {
        loginController.unregisterListener(loginListener);
        // This is null when no profile is active, and then the next onStart reports no change.
        profileIdAtStop = profileManager.getActiveProfileId();
    }

    public void selectProfileIfNeeded() {
        // Signed-out users are never sent to profile selection, even if the profile manager says
        // one is needed.
        if (loginController.getLoginStatus() == LoginStatus.LoggedIn && profileManager.isProfileSelectionNeeded()) {
            Navigator.goTo(activity, ClientInfo.getProfileSelection());
        }
    }
}
