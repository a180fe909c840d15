/*
 * Resolves the video provider from the client configuration's providers array and the vid saved in
 * shared preferences. getProvider matches the saved vid against each provider's vid field, and the
 * display name builds on that. The setters write with apply, so reads in the same process see the
 * new values at once.
 */
package app.client.common.connect.core.provider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symerex.client.connect.core.AppManager;

import app.util.SharedPrefsManager;

/**
 * The video provider (VID) the user signs in with, for a client that serves several providers
 * (multi-VID). The providers are the client configuration's "providers" list; the chosen one is
 * kept in the app's preferences. Until one is chosen the first of the list is used. "VID
 * selected" is false while the user is to pick a provider again (the login screen's Change
 * Provider).
 */
public class ProviderManager {

    public static final String KEY_VID = "provider_vid";
    public static final String KEY_VID_SELECTED = "provider_vid_selected";

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    public static final ProviderManager instance = new ProviderManager();

    public static ProviderManager getInstance() {
        return instance;
    }

    /** The providers of the client configuration; null when it names none. */
    public JsonArray getProviders() {
        JsonElement providers = AppManager.getDependencyProvider().provideClientConfig().get("providers");
        // A missing value, a non-array or an empty array all give null, so callers handle one
        // no-providers case.
        return providers != null && providers.isJsonArray() && providers.getAsJsonArray().size() > 0
                ? providers.getAsJsonArray() : null;
    }

    public JsonObject getProvider() {
        JsonArray providers = getProviders();
        if (providers == null) {
            return null;
        }
        String vid = SharedPrefsManager.getInstance().prefs.getString(KEY_VID, null);
        for (JsonElement provider : providers) {
            // Every provider must carry a string vid; when nothing is saved, vid is null and
            // equals never matches it.
            if (provider.getAsJsonObject().get("vid").getAsString().equals(vid)) {
                return provider.getAsJsonObject();
            }
        }
        return providers.get(0).getAsJsonObject();
    }

    public String getProviderDisplayName() {
        JsonObject provider = getProvider();
        // The chosen provider must have a display_name.
        return provider == null ? null : provider.get("display_name").getAsString();
    }

    public void setProvider(String vid) {
        SharedPrefsManager.getInstance().prefs.edit().putString(KEY_VID, vid).apply();
    }

    public boolean isVidSelected() {
        return SharedPrefsManager.getInstance().prefs.getBoolean(KEY_VID_SELECTED, false);
    }

    public void setVidSelected(boolean selected) {
        SharedPrefsManager.getInstance().prefs.edit().putBoolean(KEY_VID_SELECTED, selected).apply();
    }
}
