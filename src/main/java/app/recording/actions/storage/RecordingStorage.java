/*
 * Keeps the last storage plan the user was told of in private SharedPreferences under a single
 * key. It writes the QuotaType by name and reads it back with QuotaType.from.
 */
package app.recording.actions.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.recording.QuotaType;

/**
 * Local store of the user's recording choices; built by the DI component. It keeps the storage
 * plan the user was last told of, so a change of plan is told once.
 */
public class RecordingStorage {

    public static final String PREFS = "recording_storage";
    public static final String KEY_LAST_QUOTA_TYPE = "last_quota_type";

    public final Context context;

    public RecordingStorage(Context context) {
        this.context = context;
    }

    public SharedPreferences prefs() {
        // Looked up on each call rather than cached; the platform returns the same preferences
        // object for the same name.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The plan last seen; null before the first. */
    public QuotaType getLastQuotaType() {
        String name = prefs().getString(KEY_LAST_QUOTA_TYPE, null);
        return name == null ? null : QuotaType.from(name);
    }

    public void setLastQuotaType(QuotaType type) {
        // apply writes in the background and reports no failure, but the next read sees the new
        // value at once. type must not be null, because name() is called on it.
        prefs().edit().putString(KEY_LAST_QUOTA_TYPE, type.name()).apply();
    }
}
