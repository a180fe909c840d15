/*
 * Parses the backend URL once at construction; getHost returns its host part, or null when the URL
 * has none.
 */
package app.core;

import android.net.Uri;

/**
 * The backend host the app talks to, from the backend URL setting.
 */
public class HostProperties {

    public final Uri backendUri;

    public HostProperties(String backendUrl) {
        backendUri = Uri.parse(backendUrl);
    }

    public String getHost() {
        return backendUri.getHost();
    }
}
