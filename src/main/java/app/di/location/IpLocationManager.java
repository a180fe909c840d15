package app.di.location;

import android.content.Context;
import app.util.DeviceInfo;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

/**
 * Where the device is, from its IP address; built by the DI component.
 */
public class IpLocationManager {

    public final Context context;
    public final DeviceInfo geoLookup;
    public final LocationChecker locationChecker;
    public final ClientConfig clientConfig;
    public final ProfileManager profileManager;
    public final LoginController loginController;

    public IpLocationManager(Context context, DeviceInfo geoLookup, LocationChecker locationChecker, ClientConfig clientConfig, ProfileManager profileManager, LoginController loginController) {
        this.context = context;
        this.geoLookup = geoLookup;
        this.locationChecker = locationChecker;
        this.clientConfig = clientConfig;
        this.profileManager = profileManager;
        this.loginController = loginController;
    }
}
