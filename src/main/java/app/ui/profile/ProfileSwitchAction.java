/*
 * Retry action that disables profile selection and shows switch progress, then asks the activity's
 * switcher to switch to the stored profile id; ProfileSelectionObserver reverses both flags when a
 * result arrives.
 */
package app.ui.profile;

import com.symerex.client.connect.mobile.profile.ProfileActivity;

import rx.functions.Action0;

public final class ProfileSwitchAction implements Action0 {

    public final ProfileActivity activity;
    public final String  profileId;

    public ProfileSwitchAction(ProfileActivity activity, String profileId) {
        this.activity = activity;
        this.profileId = profileId;
    }

    @Override
    public void call() {
        activity.setProfilesEnabled(false);
        activity.showSwitchProgress(true);
        activity.profileSwitcher.switchProfile(profileId);
    }
}
