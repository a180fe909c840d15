/*
 * Keeps a lazily created singleton holding at most one AppSdk. Each getAppSdk call reconciles it
 * with the client config: the flag is read every time, so turning it on starts the SDK at the next
 * call and turning it off closes and drops it there. getOptOutURL goes through the same check, so
 * it never reads from an SDK the config has switched off. getAppSdk is synchronized on the proxy,
 * so two threads on the one proxy cannot both start an SDK.
 */
package common.client.app.core.services.analytics.nielsen;

import android.content.Context;

import com.nielsen.app.sdk.AppSdk;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.AnalyticsLogger;
import app.tv.client.common.core.ClientConfigProvider;

/**
 * The app's one Nielsen SDK instance. Measurement runs while the client config's
 * "enable_nielsen_logging" is true: the SDK is started on first use then, and closed once the
 * config turns it off.
 */
public class NielsenProxy {

    public static final String TAG = "Nielsen";
    public static final String KEY_ENABLE_NIELSEN = "enable_nielsen_logging";

    public static NielsenProxy instance;

    public final Context context;

    /** The running SDK; null while measurement is off. */
    public AppSdk appSdk;

    public NielsenProxy(Context context) {
        this.context = context;
    }

    /**
     * Created on the first call with the context from AppManager; the class lock keeps two
     * concurrent first calls from making two proxies.
     */
    public static synchronized NielsenProxy getInstance() {
        if (instance == null) {
            instance = new NielsenProxy(AppManager.getContext());
        }
        return instance;
    }

    /** The running SDK after starting or stopping it as the client config says. */
    public synchronized AppSdk getAppSdk() {
        boolean enabled = ClientConfigProvider.getClientConfig().getBoolean(KEY_ENABLE_NIELSEN);
        if (enabled && appSdk == null) {
            // If building appInfo throws, the error is logged and appSdk stays null, so the next
            // call with the flag on tries again.
            try {
                JSONObject appInfo = new JSONObject()
                        .put("appid", context.getString(R.string.nielsen_app_id))
                        .put("appname", context.getString(R.string.app_name));
                appSdk = new AppSdk(context, appInfo);
            } catch (JSONException e) {
                AnalyticsLogger.getLog().e(TAG, "Nielsen SDK not started: {}", e.getMessage());
            }
        } else if (!enabled && appSdk != null) {
            // Closed before the reference is dropped, so turning the flag back on later starts a
            // fresh SDK rather than reusing this one.
            appSdk.close();
            appSdk = null;
        }
        return appSdk;
    }

    /** The page where the user opts out of Nielsen measurement; null while measurement is off. */
    public String getOptOutURL() {
        AppSdk sdk = getAppSdk();
        // With measurement off there is no SDK to ask, so callers must handle a null URL.
        return sdk == null ? null : sdk.userOptOutURLString();
    }
}
