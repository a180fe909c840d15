package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Nielsen App SDK (audience measurement; an outside service). It measures
 * nothing and sends nothing. Its one page, the user's opt-out page, is served by the stub backend
 * on this machine (the server named by the system property "nielsen.server", by default the
 * stub backend's http://localhost:8089/): userOptOutURLString() points there for as long as the
 * SDK instance is open, and gives null after close().
 */
public class AppSdk {

    public static final String SERVER_PROPERTY = "nielsen.server";

    public final String appId;

    public boolean open = true;

    /** appInfo holds "appid" (the app's measurement id) and "appname". */
    public AppSdk(Context context, JSONObject appInfo) {
        this.appId = appInfo.optString("appid", "");
    }

    public boolean isValid() {
        return open && !appId.isEmpty();
    }

    /** The web page where the user opts out of measurement; null when the SDK is closed. */
    public String userOptOutURLString() {
        if (!isValid()) {
            return null;
        }
        String server = System.getProperty(SERVER_PROPERTY, "http://localhost:8089/");
        return (server.endsWith("/") ? server : server + "/") + "web/nielsen/opt_out?appid=" + appId;
    }

    public void close() {
        open = false;
    }
}
