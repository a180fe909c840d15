/*
 * Holds only the Context passed to its constructor, exposed as a public final field.
 */
package com.symerex.client.connect.core.util;

import android.content.Context;

/**
 * The device's network connection; built by the DI component.
 */
public class NetworkManager {

    public final Context context;

    public NetworkManager(Context context) {
        this.context = context;
    }
}
