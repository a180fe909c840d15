/*
 * Writes a debug line naming the locale whose dictionary texts were just loaded; the {}
 * placeholder takes the locale.
 */
package app.shared.client.connect.core.managers.dictionary;

import java.util.Locale;

import app.log.AnalyticsLogger;

/**
 * Told when the client dictionary has been filled from the bundled resources.
 */
public class ResourceUpdateCallback {

    public void onResourcesUpdated(Locale locale) {
        AnalyticsLogger.getLog().d("ClientDictionary", "texts updated for {}", locale);
    }
}
