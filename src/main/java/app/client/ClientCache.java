package app.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
