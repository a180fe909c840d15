package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.AppManager;

/**
 * The app's stored settings (its default shared preferences file).
 */
public class SharedPrefsManager {

    public static final String PREFS = "app_settings";

    public static final String KEY_EULA_ACCEPTED = "eula_accepted";

    public final Context context;

    public final SharedPreferences prefs;

    public SharedPrefsManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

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
}
