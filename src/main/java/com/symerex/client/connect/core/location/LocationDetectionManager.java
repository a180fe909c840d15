/*
 * Holds the context for location detection and does nothing beyond keeping it.
 */
package com.symerex.client.connect.core.location;

import android.content.Context;

/**
 * Detection of the device's own location; built by the DI component.
 */
public class LocationDetectionManager {

    public final Context context;

    public LocationDetectionManager(Context context) {
        this.context = context;
    }
}
