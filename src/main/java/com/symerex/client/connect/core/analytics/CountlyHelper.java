/*
 * Configures and starts the Countly SDK's shared instance in one call; the flags choose crash
 * reporting, automatic view tracking and SDK logging.
 */
package com.symerex.client.connect.core.analytics;

import android.app.Application;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Starts Countly, the analytics service the app reports its events to.
 */
public final class CountlyHelper {

    private CountlyHelper() {
    }

    public static void initCountly(Application application, String serverUrl, String appKey, String deviceId,
                                   boolean enableCrashReporting, boolean enableViewTracking, boolean enableLogging) {
        // CountlyConfig takes the app key before the server URL, the reverse of this method's
        // parameters, so the two must not be swapped when this call is edited.
        CountlyConfig config = new CountlyConfig(application, appKey, serverUrl)
                .setDeviceId(deviceId)
                .setLoggingEnabled(enableLogging)
                .setViewTracking(enableViewTracking);
        if (enableCrashReporting) {
            config.enableCrashReporting();
        }
        // Every later Countly.sharedInstance() caller reports under this configuration.
        Countly.sharedInstance().init(config);
    }
}
