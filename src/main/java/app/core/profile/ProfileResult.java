/*
 * Lets an observer of ProfileSwitcher's errors tell which requested id failed; both fields are
 * final and set once by the constructor.
 */
package app.core.profile;

/**
 * A failed profile switch: the profile asked for and why it failed.
 */
public class ProfileResult {

    public final String profileId;
    public final Throwable error;

    public ProfileResult(String profileId, Throwable error) {
        this.profileId = profileId;
        this.error = error;
    }

    public String getProfileId() {
        return profileId;
    }

    public Throwable getError() {
        return error;
    }
}
