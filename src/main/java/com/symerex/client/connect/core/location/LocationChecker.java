package com.symerex.client.connect.core.location;

import android.content.Context;

/**
 * Checks the device's location for what may be watched or bought there; built by the DI component.
 */
public class LocationChecker {

    public final Context context;

    public LocationChecker(Context context) {
        this.context = context;
    }
}
