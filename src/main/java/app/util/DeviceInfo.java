/*
 * Holds the Context handed in at construction in a public final field, for whatever receives this
 * object.
 */
package app.util;

import android.content.Context;

/**
 * The device facts that go with a location look-up; built by the DI component.
 */
public class DeviceInfo {

    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }
}
