/*
 * Keeps the context it is given in a final field and does nothing else with it.
 */
package app.device;

import android.content.Context;

/**
 * This device as the backend knows it; built by the DI component from the app context.
 */
public class DeviceManager {

    public final Context context;

    public DeviceManager(Context context) {
        this.context = context;
    }
}
