/*
 * Reports whether the device lacks a network, checking NetworkUtil afresh on each isOffline call
 * with the context given at construction.
 */
package app.client;

import android.content.Context;

import com.symerex.client.util.NetworkUtil;

/**
 * Tells the REST connectors when to answer from the HTTP cache: while the device has no network,
 * requests ask for cached answers only.
 */
public class ClientCache {

    public final Context context;

    public ClientCache(Context context) {
        this.context = context;
    }

    public boolean isOffline() {
        return !NetworkUtil.isNetworkAvailable(context);
    }
}
