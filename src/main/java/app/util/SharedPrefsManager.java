/*
 * Reads and writes a private preferences file named by PREFS through one SharedPreferences handle
 * opened at construction. Simple flags and the last user name sit under fixed keys. Live-tab
 * settings and per-profile recent searches use key prefixes, so they can be found by scanning or
 * built from a profile key. Every write goes through apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.AppManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings (its default shared preferences file): the EULA acceptance, whether
 * anyone has signed in on this device and as whom, what the live tab remembers, and each profile's
 * recent searches.
 */
public class SharedPrefsManager {

    public static final String PREFS = "app_settings";

    public static final String KEY_EULA_ACCEPTED = "eula_accepted";

    public static final String KEY_LOGIN_HAPPENED = "login_happened";

    public static final String KEY_LAST_LOGGED_USERNAME = "last_logged_username";

    /** The recent searches of a profile: this prefix and the profile's key, a JSON array of keywords. */
    public static final String RECENT_SEARCHES_PREFIX = "recent_searches_";

    /** Every setting of the live tab (last channel, guide position ...) has a key starting so. */
    public static final String LIVE_TAB_PREFIX = "live_tab_";

    public final Context context;

    public final SharedPreferences prefs;

    public SharedPrefsManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns whatever instance the dependency provider supplies, so AppManager must have built
     * that provider before this is called.
     */
    public static SharedPrefsManager getInstance() {
        return AppManager.getDependencyProvider().provideSharedPrefsManager();
    }

    /** Whether the EULA has been accepted on this device. */
    public boolean getEULAState() {
        return prefs.getBoolean(KEY_EULA_ACCEPTED, false);
    }

    public void setEULAState(boolean accepted) {
        prefs.edit().putBoolean(KEY_EULA_ACCEPTED, accepted).apply();
    }

    /** Forgets what the live tab remembered, so it opens afresh. */
    public void clearLiveTabPreferences() {
        SharedPreferences.Editor editor = prefs.edit();
        // Walks every stored key and removes those with the live-tab prefix in one editor, so a
        // single apply drops them together and all other settings stay.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(LIVE_TAB_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** Whether anyone has ever signed in on this device. */
    public boolean hasLoginHappened() {
        return prefs.getBoolean(KEY_LOGIN_HAPPENED, false);
    }

    public void setLoginHappened() {
        prefs.edit().putBoolean(KEY_LOGIN_HAPPENED, true).apply();
    }

    /** The user name of the last sign-in, offered in the sign-in form; null before any. */
    public String getLastLoggedUsername() {
        return prefs.getString(KEY_LAST_LOGGED_USERNAME, null);
    }

    public void setLastLoggedUsername(String username) {
        prefs.edit().putString(KEY_LAST_LOGGED_USERNAME, username).apply();
    }

    /** The profile's recent searches as stored, newest first; empty when none. */
    public List<String> getRecentSearches(String profileKey) {
        List<String> keywords = new ArrayList<>();
        try {
            // A missing entry reads as "[]" and gives an empty list. The profile key is appended
            // as it is, so a null key reads the entry ending in "null".
            JSONArray stored = new JSONArray(prefs.getString(RECENT_SEARCHES_PREFIX + profileKey, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                keywords.add(stored.getString(i));
            }
        } catch (JSONException e) {
            // an unreadable list counts as none
        }
        // Keywords read before a failing element are still returned.
        return keywords;
    }

    public void setRecentSearches(String profileKey, List<String> keywords) {
        // Stores the list in the given order as one JSON array string, replacing that profile's
        // previous list.
        prefs.edit().putString(RECENT_SEARCHES_PREFIX + profileKey, new JSONArray(keywords).toString()).apply();
    }
}
