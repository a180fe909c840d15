/*
 * Builds a connector's OkHttp client and Retrofit instance lazily and reuses them for every
 * service it hands out. Each outgoing request passes through decorate, which copies the
 * process-wide logging headers, adds a bearer token for secure connectors and forces a cache-only
 * policy while offline. getNewService needs getRetrofit, which needs getHttpClient, so the first
 * service request builds the whole chain.
 */
package com.symerex.client.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.diagcodes.RxJavaWithDiagCodesCallAdapterFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.client.ClientCache;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's way to the backend: one OkHttp client and one Retrofit instance per connector,
 * built on first use from its settings. Every request carries the logging headers; a secure
 * connector adds the signed-in user's access token; the shared HTTP cache serves cached answers
 * while the device is offline; a connector with retries lets OkHttp retry a failed connection.
 * Service calls fail with a DiagnosticCodeException that names the call.
 */
public class MobiRestConnector {

    /** Cache-Control value for requests whose answers may be reused for five minutes. */
    public static final String CACHE_TIME_DEFAULT = "max-age=300";

    /** Headers sent with every request of every connector (device id, operator, app version). */
    public static final Map<String, String> loggingHeaders = new ConcurrentHashMap<>();

    public final MobiRestSettings settings;

    public final ClientCache clientCache;

    public final Cache cache;

    public final AuthController authController;

    public final boolean retryOnConnectionFailure;

    public final Gson gson = new Gson();

    /**
     * Null until the first getHttpClient call; after that it is never rebuilt, so later changes to
     * the settings or cache do not reach it.
     */
    public OkHttpClient httpClient;

    public Retrofit retrofit;

    public MobiRestConnector(MobiRestSettings settings, ClientCache clientCache, Cache cache,
                             AuthController authController, boolean retryOnConnectionFailure) {
        this.settings = settings;
        this.clientCache = clientCache;
        this.cache = cache;
        this.authController = authController;
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }

    /**
     * A null value removes the header, since ConcurrentHashMap rejects null values; the change
     * applies to the next request of every connector because decorate reads the map each time.
     */
    public static void setLoggingHeader(String name, String value) {
        if (value == null) {
            loggingHeaders.remove(name);
        } else {
            loggingHeaders.put(name, value);
        }
    }

    /**
     * Synchronized so that threads racing on first use get one shared client rather than each
     * building its own.
     */
    public synchronized OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(settings.timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(settings.timeoutSeconds, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(retryOnConnectionFailure)
                    .addInterceptor(chain -> chain.proceed(decorate(chain.request())));
            if (cache != null) {
                builder.cache(cache);
            }
            httpClient = builder.build();
        }
        return httpClient;
    }

    /** Adds the logging headers, the access token of a secure connector, and the offline cache policy. */
    public Request decorate(Request request) {
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : loggingHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // A null token sends the request without Authorization rather than failing it.
        if (settings.secure && authController != null) {
            String token = authController.getAccessToken();
            if (token != null) {
                builder.header("Authorization", "Bearer " + token);
            }
        }
        // Replaces any Cache-Control the call set, such as CACHE_TIME_DEFAULT; with only-if-cached
        // OkHttp answers from the cache, accepting entries up to 86400 seconds stale, and gives a
        // 504 when nothing is cached.
        if (clientCache != null && clientCache.isOffline()) {
            builder.header("Cache-Control", "only-if-cached, max-stale=86400");
        }
        return builder.build();
    }

    public synchronized Retrofit getRetrofit(Context context) {
        if (retrofit == null) {
            // Calls getHttpClient while holding this object's lock, which Java allows because the
            // same thread re-enters its own monitor.
            retrofit = new Retrofit.Builder()
                    .baseUrl(settings.getBaseUrl())
                    .client(getHttpClient(context))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(new RxJavaWithDiagCodesCallAdapterFactory())
                    .build();
        }
        return retrofit;
    }

    /** A Retrofit service of this connector. */
    public <T> T getNewService(Context context, Class<T> service) {
        return getRetrofit(context).create(service);
    }

    /** The backend's core account services (profiles, parental PIN, preferences). */
    public CoreServices getCoreServices(Context context) {
        return getNewService(context, CoreServices.class);
    }
}
