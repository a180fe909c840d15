package com.symerex.client.connect.mobile.eas;

import android.content.Context;

import com.symerex.client.connect.core.lifecycle.AppLifecycle;

import app.log.AnalyticsLogger;

/**
 * Emergency Alert System on phones and tablets: alerts are watched while the app is in the
 * foreground. EasSetupTask keeps this controller alive through its lifecycle listener.
 */
public class MobileEASController {

    public static final String TAG = MobileEASController.class.getSimpleName();

    public final Context context;

    /** True while the app is in the foreground and alerts are watched. */
    public boolean monitoring;

    public MobileEASController(Context context) {
        this.context = context;
    }

    public AppLifecycle.Listener createLifecycleListener() {
        return new AppLifecycle.Listener() {
            @Override
            public void onForeground() {
                monitoring = true;
                AnalyticsLogger.getLog().d(TAG, "Watching emergency alerts");
            }

            @Override
            public void onBackground() {
                monitoring = false;
                AnalyticsLogger.getLog().d(TAG, "Stopped watching emergency alerts");
            }
        };
    }
}
