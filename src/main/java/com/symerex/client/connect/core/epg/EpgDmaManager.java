package com.symerex.client.connect.core.epg;

import app.di.location.IpLocationManager;
import app.util.SharedPrefsManager;
import com.symerex.client.connect.core.login.ProfileManager;

/**
 * The designated market area whose line-up the guide shows; built by the DI component.
 */
public class EpgDmaManager {

    public final IpLocationManager ipLocationManager;
    public final ProfileManager profileManager;
    public final SharedPrefsManager epgSettings;

    public EpgDmaManager(IpLocationManager ipLocationManager, ProfileManager profileManager, SharedPrefsManager epgSettings) {
        this.ipLocationManager = ipLocationManager;
        this.profileManager = profileManager;
        this.epgSettings = epgSettings;
    }
}
