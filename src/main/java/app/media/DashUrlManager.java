/*
 * Holds only the Context it is constructed with; nothing else is defined here.
 */
package app.media;

import android.content.Context;

/**
 * Resolves DASH stream URLs for the player; built by the DI component.
 */
public class DashUrlManager {

    public final Context context;

    public DashUrlManager(Context context) {
        this.context = context;
    }
}
