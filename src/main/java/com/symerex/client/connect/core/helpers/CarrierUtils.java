/*
 * Reads the mobile network operator's name from the system telephony service, using the app-wide
 * context.
 */
package com.symerex.client.connect.core.helpers;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.symerex.client.connect.core.AppManager;

/**
 * The mobile network operator of the device.
 */
public final class CarrierUtils {

    private CarrierUtils() {
    }

    /** The operator's name, or an empty string on devices without telephony. */
    public static String getCarrier() {
        TelephonyManager telephonyManager =
                (TelephonyManager) AppManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null where telephony is absent; that and a null name both
        // end as an empty string, so callers never get null.
        String name = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
