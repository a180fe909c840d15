/*
 * Parses the bundled JSON defaults at construction. load() then fetches the backend object, and
 * merge() lays its top-level keys over the current values. Reads go through get(), which treats a
 * missing key and a JSON null alike, and the typed getters give null, 0 or false for both.
 */
package com.symerex.client.connect.core.util.clientconfig;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import retrofit2.http.GET;
import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * The client configuration: named settings (limits, refresh periods, feature flags, the upgrade
 * check's versions, the video providers). The defaults ship with the app
 * (assets/client_config.json); load() fetches the backend's configuration and lays it over them.
 */
public class ClientConfig {

    public static final String DEFAULTS_ASSET = "client_config.json";

    public interface ClientConfigApi {
        @GET("config/v1/clientconfig")
        Single<JsonObject> getClientConfig();
    }

    public volatile JsonObject values;

    public ClientConfig(Context context) {
        // A missing asset is fatal: construction throws IllegalStateException, and a file whose
        // root is not an object fails in getAsJsonObject.
        try (Reader reader = new InputStreamReader(context.getAssets().open(DEFAULTS_ASSET), StandardCharsets.UTF_8)) {
            values = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("missing " + DEFAULTS_ASSET, e);
        }
    }

    /** Fetches the backend's configuration; its values replace the defaults of the same name. */
    public Completable load() {
        // Lazy: nothing is requested until the Completable is subscribed, and both the call and
        // the merge run on the io scheduler.
        return AppManager.getDependencyProvider().component.provideRestConnector()
                .getNewService(AppManager.getContext(), ClientConfigApi.class)
                .getClientConfig()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(this::merge)
                .toCompletable();
    }

    /**
     * Copy-on-write: readers keep the old object until the volatile field points at the finished
     * copy, and synchronized keeps two merges from losing each other's keys. Replacement is per
     * top-level key, so defaults {"b":{"x":1}} with update {"b":{"y":2}} leave b as {"y":2}.
     */
    public synchronized void merge(JsonObject update) {
        JsonObject merged = values.deepCopy();
        for (String key : update.keySet()) {
            merged.add(key, update.get(key));
        }
        values = merged;
    }

    public JsonElement get(String key) {
        JsonElement value = values.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /**
     * Values of another JSON type follow Gson's conversions, which can throw, e.g. getAsInt on a
     * non-numeric string.
     */
    public String getString(String key) {
        JsonElement value = get(key);
        return value == null ? null : value.getAsString();
    }

    public int getInt(String key) {
        JsonElement value = get(key);
        return value == null ? 0 : value.getAsInt();
    }

    public boolean getBoolean(String key) {
        JsonElement value = get(key);
        return value != null && value.getAsBoolean();
    }
}
