package app.prefs;

import android.content.Context;
import com.symerex.client.connect.core.login.ProfileManager;

/**
 * The user's viewing preferences; built by the DI component.
 */
public class PrefsModel {

    public final Context context;
    public final ProfileManager profileManager;

    public PrefsModel(Context context, ProfileManager profileManager) {
        this.context = context;
        this.profileManager = profileManager;
    }
}
