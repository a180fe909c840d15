/*
 * Bundles the device manager, login controller, client configuration, shared preferences and
 * context, so that code linking the device to the account gets them as one object. The class has
 * no behaviour of its own. Every reference is final and set once in the constructor.
 */
package com.symerex.client.connect.core.device;

import android.content.Context;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import app.device.DeviceManager;
import app.util.SharedPrefsManager;

/**
 * Ties the device to the signed-in account, with the login state, client configuration and
 * stored preferences it needs; built by the DI component.
 */
public class DeviceManagerHelper {

    public final DeviceManager deviceManager;
    public final LoginController loginController;
    public final ClientConfig clientConfig;
    public final SharedPrefsManager sharedPrefsManager;
    public final Context context;

    public DeviceManagerHelper(DeviceManager deviceManager, LoginController loginController, ClientConfig clientConfig, SharedPrefsManager sharedPrefsManager, Context context) {
        this.deviceManager = deviceManager;
        this.loginController = loginController;
        this.clientConfig = clientConfig;
        this.sharedPrefsManager = sharedPrefsManager;
        this.context = context;
    }
}
