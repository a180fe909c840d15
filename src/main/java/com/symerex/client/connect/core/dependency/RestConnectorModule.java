/*
 * Builds the REST plumbing from one backend base URL, read from the app's string resources. It
 * makes two MobiRestSettings that differ only in their boolean flag, and one OkHttp cache under
 * the app's cache directory. The MobiRestConnector variants pass the given settings, client cache,
 * HTTP cache and AuthController straight through, with a true or false final flag. The methods
 * never pair settings with connectors themselves, so the caller decides which settings each
 * connector gets. The URL builders and HostProperties come from the same settings or the same URL
 * resource.
 */
package com.symerex.client.connect.core.dependency;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;
import com.sparklight.tv.platform.R;

import java.io.File;

import app.client.ClientCache;
import app.core.HostProperties;
import okhttp3.Cache;

/**
 * The REST connectors. The backend's base URL is the setting {@code R.string.backend_url}; the
 * secure connectors send the signed-in user's access token; the plain and secure connectors
 * retry failed connections, the "no retry" ones do not; all share one HTTP cache.
 */
public class RestConnectorModule {

    /** Size of the shared HTTP response cache. */
    public static final long HTTP_CACHE_BYTES = 10L * 1024 * 1024;

    /**
     * Request timeout in seconds, given to both settings objects, so changing it changes every
     * connector built from them.
     */
    public static final int TIMEOUT_SECONDS = 15;

    public final Context context;

    public RestConnectorModule(Context context) {
        this.context = context;
    }

    public MobiRestSettings provideRestSettings() {
        // Plain settings have the same base URL and timeout as the secure ones; only the flag is
        // false instead of true.
        return new MobiRestSettings(context.getString(R.string.backend_url), false, TIMEOUT_SECONDS);
    }

    public MobiRestSettings provideSecureRestSettings() {
        return new MobiRestSettings(context.getString(R.string.backend_url), true, TIMEOUT_SECONDS);
    }

    /**
     * One OkHttp Cache over the "http" folder of the app's cache directory, capped at
     * HTTP_CACHE_BYTES (10 × 1024 × 1024 = 10,485,760 bytes). OkHttp does not allow two Cache
     * objects on one directory at the same time, so build this once and share it.
     */
    public Cache provideSharedOkHttpCache(Context context) {
        return new Cache(new File(context.getCacheDir(), "http"), HTTP_CACHE_BYTES);
    }

    public MobiRestConnector provideRestConnector(Context context, MobiRestSettings settings,
            ClientCache clientCache, Cache cache, AuthController authController) {
        // The four connectors differ only in this last argument: true here and in the secure
        // variant, false in the two no-retry ones.
        return new MobiRestConnector(settings, clientCache, cache, authController, true);
    }

    public MobiRestConnector provideNoRetryRestConnector(Context context, MobiRestSettings settings,
            ClientCache clientCache, Cache cache, AuthController authController) {
        return new MobiRestConnector(settings, clientCache, cache, authController, false);
    }

    public MobiRestConnector provideSecureRestConnector(Context context, MobiRestSettings settings,
            ClientCache clientCache, Cache cache, AuthController authController) {
        return new MobiRestConnector(settings, clientCache, cache, authController, true);
    }

    public MobiRestConnector provideNoRetrySecureRestConnector(Context context, MobiRestSettings settings,
            ClientCache clientCache, Cache cache, AuthController authController) {
        return new MobiRestConnector(settings, clientCache, cache, authController, false);
    }

    /** Sign-in calls: the secure settings, but no token of its own to send yet. */
    public MobiRestConnector provideAuthRestConnector(Context context, MobiRestSettings settings,
            ClientCache clientCache, Cache cache, AuthController authController) {
        // Only the settings and client cache are passed on; the HTTP cache and AuthController go
        // in as null.
        return new MobiRestConnector(settings, clientCache, null, null, false);
    }

    /** Carrier sign-in: plain calls over the mobile network, nothing cached, no token. */
    public MobiRestConnector provideCarrierRestConnector() {
        // Builds its own plain settings instead of taking them as a parameter, and passes null for
        // client cache, HTTP cache and AuthController, so it depends on nothing else from this
        // module.
        return new MobiRestConnector(provideRestSettings(), null, null, null, false);
    }

    public MobiRestURL provideMobiRestUrl(MobiRestSettings settings) {
        // Both URL builders only wrap the settings they are given; the base they use depends on
        // which settings the caller passes in.
        return new MobiRestURL(settings);
    }

    public MobiRestURL provideSecureMobiRestUrl(MobiRestSettings settings) {
        return new MobiRestURL(settings);
    }

    public HostProperties provideHostProperties() {
        // Reads the same backend_url resource as the settings, so the host and the REST base
        // agree.
        return new HostProperties(context.getString(R.string.backend_url));
    }
}
