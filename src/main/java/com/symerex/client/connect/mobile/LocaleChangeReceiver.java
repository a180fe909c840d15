/*
 * Reacts to a broadcast about a device locale change. On TV devices it clears the channel
 * repository, starts a new startup session and requests that the app close. On any device that is
 * offline or in airplane mode, it clears the client dictionary and reloads it from Android
 * resources.
 */
package com.symerex.client.connect.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.util.NetworkUtil;

import app.shared.client.connect.core.channels.ChannelRepository;
import app.utils.AppUtils;
import app.core.config.dictionary.ClientDictionary;
import app.shared.client.connect.core.managers.dictionary.ResourceUpdateCallback;
import app.log.AnalyticsLogger;

import java.util.Locale;

/**
 * Get devices Locale changes and update the language resources accordingly.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    public static final String TAG = LocaleChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppManager.isTVDevice()) {
            AnalyticsLogger.getLog().d(TAG, "Language changed");
            ChannelRepository.getInstance()
                    .clean();

            AppManager.getAppLifecycle().getStartupSequence().newSession();

            // The close request does not return early, so the offline check below still runs on TV
            // devices.
            AppUtils.sendRequestCloseApp();
        }

        // Update Client Dictionary data when we have no internet connection
        // or when airplane mode is on.
        if (NetworkUtil.isAirplaneModeOn(context) ||
                !NetworkUtil.isNetworkAvailable(context)) {
            ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
            dictionary.clean();
            // The reload always uses the "en" locale, whatever the new device locale is.
            dictionary.updateAndroidResources(context, new ResourceUpdateCallback(), new Locale("en"));
        }

    }

}
