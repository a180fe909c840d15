/*
 * switchProfile starts the request, and the two LiveData fields carry its outcome; the getters
 * hand them out as read-only LiveData.
 */
package app.core.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Switches the active profile through the backend for a screen: the outcome comes back on the
 * main thread as getSwitched() (the profile now active) or getErrors() (the failed attempt).
 */
public class ProfileSwitcher {

    public final ProfileManager profileManager;
    /**
     * LiveData keeps its latest value, so an observer that subscribes after a switch still
     * receives the active profile.
     */
    public final MutableLiveData<Profile> switched = new MutableLiveData<>();
    public final MutableLiveData<ProfileResult> errors = new MutableLiveData<>();

    public ProfileSwitcher(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    public void switchProfile(final String profileId) {
        // The Subscription is not kept, so each call runs to its end on its own, and overlapping
        // calls publish in the order they finish.
        profileManager.switchProfile(profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(switched::setValue, error -> errors.setValue(new ProfileResult(profileId, error)));
    }

    public LiveData<Profile> getSwitched() {
        return switched;
    }

    public LiveData<ProfileResult> getErrors() {
        return errors;
    }
}
