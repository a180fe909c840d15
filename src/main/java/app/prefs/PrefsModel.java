/*
 * Stores and reads per-item playback positions in a private SharedPreferences file, scoping every
 * key to the profile active at the moment of the call. Both accessors build the key through
 * positionKey, so a profile switch between a write and a read makes the read miss and return 0.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.login.ProfileManager;

/**
 * The user's viewing preferences, kept on the device per profile: where playback of each item
 * stopped. Built by the DI component.
 */
public class PrefsModel {

    public static final String PREFS = "viewing_prefs";

    public final Context context;
    public final ProfileManager profileManager;
    public final SharedPreferences prefs;

    public PrefsModel(Context context, ProfileManager profileManager) {
        this.context = context;
        this.profileManager = profileManager;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The key of an item's stored position: the active profile's id, then the item's id. */
    public String positionKey(String contentId) {
        String profileId = profileManager.getActiveProfileId();
        // A null profile id leaves that segment empty, so item 42 maps to "position__42" for every
        // call made with no active profile.
        return "position_" + (profileId == null ? "" : profileId) + "_" + contentId;
    }

    /** Keeps where playback of the item stopped, in seconds (the details screens show it as progress). */
    public void setLastPlayedPositionSeconds(String contentId, long seconds) {
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // following get already sees the new value.
        prefs.edit().putLong(positionKey(contentId), seconds).apply();
    }

    /** Where playback of the item last stopped, in seconds; 0 when it has not been played. */
    public long getLastPlayedPositionSeconds(String contentId) {
        return prefs.getLong(positionKey(contentId), 0L);
    }
}
