/*
 * Keeps one shared list of profiles and an active id. The list is always replaced whole rather
 * than edited, so readers of the volatile field see a complete list. loadProfiles feeds
 * setProfiles, which picks the active profile from the id stored by setLastLoggedInProfile and
 * reports in-home changes on the subject. updateProfile and switchProfile write backend answers
 * back through replaceProfile, and clear resets the state on sign-out. Each network call gets a
 * fresh ProfileApi service from the connector.
 */
package com.symerex.client.connect.core.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.rest.data.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Completable;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The profiles of the signed-in account, loaded from the backend's profile service, and which of
 * them is active: the one last logged in on this device, else the admin profile. Also tells when
 * the account's in-home status changes between two loads.
 */
public class ProfileManager {

    /**
     * Retrofit endpoints; each returns an Observable that sends nothing until it is subscribed.
     */
    public interface ProfileApi {
        @GET("profiles/v1/profiles")
        Observable<List<Profile>> getProfiles();

        @PUT("profiles/v1/profiles/{profileId}")
        Observable<Profile> updateProfile(@Path("profileId") String profileId, @Body Profile profile);

        @POST("profiles/v1/profiles/{profileId}/select")
        Observable<Profile> selectProfile(@Path("profileId") String profileId);
    }

    public static final String PREFS = "profiles";

    public static final String KEY_LAST_LOGGED_IN = "last_logged_in_profile";

    public final SharedPreferences prefs;

    public volatile List<Profile> profiles = Collections.emptyList();

    public volatile String activeProfileId;

    public boolean profileSelected;

    /**
     * A PublishSubject reaches only the subscribers present when setProfiles emits; earlier
     * changes are not replayed.
     */
    public final PublishSubject<Boolean> inHomeStatusChanged = PublishSubject.create();

    public ProfileManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ProfileManager getInstance() {
        return AppManager.getDependencyProvider().provideProfileManager();
    }

    /** Remembers the active profile as the one to make active at the next sign-in on this device. */
    public static void setLastLoggedInProfile() {
        ProfileManager manager = getInstance();
        // With no active profile, the stored id is left as it is, so the earlier choice still
        // applies at the next sign-in.
        if (manager.activeProfileId != null) {
            manager.prefs.edit().putString(KEY_LAST_LOGGED_IN, manager.activeProfileId).apply();
        }
    }

    public void clearLastLoggedInProfile() {
        prefs.edit().remove(KEY_LAST_LOGGED_IN).apply();
    }

    public ProfileApi api() {
        return AppManager.getDependencyProvider().provideSecureRestConnector()
                .getNewService(AppManager.getContext(), ProfileApi.class);
    }

    /** Loads the account's profiles and picks the active one. */
    public Completable loadProfiles() {
        // setProfiles runs on each emitted list; toCompletable drops the list, so callers see only
        // success or error.
        return api().getProfiles().doOnNext(this::setProfiles).toCompletable();
    }

    public synchronized void setProfiles(List<Profile> loaded) {
        // Read before the list is replaced, so the in-home comparison below is between the old and
        // new copies of the active profile.
        Profile previous = getActiveProfile();
        profiles = new ArrayList<>(loaded);
        // A missing key gives null, which matches no profile. A stored id absent from the new list
        // also gives null, so the admin profile, else the first, becomes active; with no profiles
        // at all activeProfileId becomes null.
        String last = prefs.getString(KEY_LAST_LOGGED_IN, null);
        Profile active = findProfile(last);
        if (active == null) {
            active = getAdminProfile();
        }
        activeProfileId = active == null ? null : active.profile_id;
        Profile current = getActiveProfile();
        // Fires only when both loads have an active profile with an account and the flag differs;
        // the first load after clear never fires because previous is null.
        if (previous != null && current != null && previous.account != null && current.account != null
                && previous.account.in_home != current.account.in_home) {
            inHomeStatusChanged.onNext(current.account.in_home);
        }
    }

    /** Sends the profile's changed fields to the backend; the answer replaces the loaded profile. */
    public Observable<Profile> updateProfile(Profile profile) {
        return api().updateProfile(profile.profile_id, profile).doOnNext(this::replaceProfile);
    }

    /** Makes another profile of the account the active one, through the backend. */
    public Observable<Profile> switchProfile(String profileId) {
        return api().selectProfile(profileId).doOnNext(selected -> {
            replaceProfile(selected);
            // replaceProfile only swaps entries already in the list, so a selected profile that is
            // not loaded leaves getActiveProfile returning null.
            activeProfileId = selected.profile_id;
        });
    }

    public synchronized void replaceProfile(Profile updated) {
        // Works on a copy and publishes it in one assignment, so readers never see a half-updated
        // list. An unknown id changes nothing, and every entry with a matching id is replaced.
        List<Profile> list = new ArrayList<>(profiles);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).profile_id.equals(updated.profile_id)) {
                list.set(i, updated);
            }
        }
        profiles = list;
    }

    public Profile findProfile(String profileId) {
        for (Profile profile : profiles) {
            if (profile.profile_id.equals(profileId)) {
                return profile;
            }
        }
        return null;
    }

    public Profile getActiveProfile() {
        return activeProfileId == null ? null : findProfile(activeProfileId);
    }

    public String getActiveProfileId() {
        return activeProfileId;
    }

    /** The loaded profiles; empty (never null) when signed out. */
    public List<Profile> getLoadedProfiles() {
        return profiles;
    }

    public int getProfileCount() {
        return profiles.size();
    }

    /** The account's admin profile, else the first profile; null when none is loaded. */
    public Profile getAdminProfile() {
        for (Profile profile : profiles) {
            if (profile.is_admin) {
                return profile;
            }
        }
        return profiles.isEmpty() ? null : profiles.get(0);
    }

    public void setProfileSelected(boolean selected) {
        profileSelected = selected;
    }

    /** True when profile selection is on and the account has several profiles, none chosen yet. */
    public boolean isProfileSelectionNeeded() {
        // profileSelected changes only through setProfileSelected and clear, so an account with a
        // single profile never needs selection.
        return FeatureFlags.getEnableProfileSelection() && profiles.size() > 1 && !profileSelected;
    }

    public boolean isBulkAccount() {
        Profile active = getActiveProfile();
        // False whenever no profile is active or the active profile has no account.
        return active != null && active.account != null && active.account.is_bulk;
    }

    /** Emits the new in-home status whenever it changes between two profile loads. */
    public Observable<Boolean> getInHomeStatusChangedPublisher() {
        return inHomeStatusChanged;
    }

    /** Forgets the signed-out account's profiles. */
    public synchronized void clear() {
        // Emptied rather than set to null, so getLoadedProfiles and getProfileCount keep working
        // after sign-out; the stored last-logged-in id is kept.
        profiles = Collections.emptyList();
        activeProfileId = null;
        profileSelected = false;
    }
}
