/*
 * Puts a marker text for app_name into the client dictionary, sends the locale-changed broadcast
 * to the application, and idles the main looper so the receiver registered at start-up runs.
 * Whether the marker survives shows whether the dictionary was rebuilt: offline it is replaced by
 * the bundled string, online it stays.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.config.dictionary.ClientDictionary;

/** Job 8: a change of the device's language, as the receiver the app registers at start-up handles it. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {

    private static ClientDictionary changeLocale(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        if (!online) {
            // Clearing the active network info makes the connectivity service report no
            // connection.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
        // texts is written directly so the marker can be told apart from the bundled app_name
        // string.
        dictionary.texts.put(R.string.app_name, "Text from the backend");
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        return dictionary;
    }

    @Test
    public void offlineTheDictionaryIsRebuiltFromTheBundledEnglishTexts() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                changeLocale(false).getString(R.string.app_name));
    }

    @Test
    public void onlineTheDictionaryIsLeftAsItIs() {
        assertEquals("Text from the backend", changeLocale(true).getString(R.string.app_name));
    }
}
