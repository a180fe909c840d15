package app.media;

import android.content.Context;

/**
 * Resolves HLS stream URLs for the player; built by the DI component.
 */
public class HlsUrlManager {

    public final Context context;

    public HlsUrlManager(Context context) {
        this.context = context;
    }
}
