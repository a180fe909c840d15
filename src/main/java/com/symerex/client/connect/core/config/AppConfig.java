/*
 * Reads the build's environment name and the Countly app key from string resources once, when an
 * instance is made. The static current lets code without a context reach the instance made at
 * start-up, and is null until it is set.
 */
package com.symerex.client.connect.core.config;

import android.content.Context;

import com.sparklight.tv.platform.R;

/**
 * The configuration this build was made with (from its resources): which backend environment it
 * targets and, for staging, its own analytics key.
 */
public class AppConfig {

    /** Set by the core init task at start-up. */
    public static AppConfig current;

    public final String environment;

    public final String countlyAppKey;

    public AppConfig(Context context) {
        environment = context.getString(R.string.app_environment);
        countlyAppKey = context.getString(R.string.countly_staging_app_key);
    }

    public String getEnvironment() {
        return environment;
    }

    public String getCountlyAppKey() {
        return countlyAppKey;
    }
}
