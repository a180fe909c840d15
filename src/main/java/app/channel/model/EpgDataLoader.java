package app.channel.model;

import app.di.location.IpLocationManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.GuideAPI;

/**
 * The channel line-up and programme guide, from the guide API; built by the DI component.
 */
public class EpgDataLoader {

    public final GuideAPI guideAPI;
    public final LoginController loginController;
    public final IpLocationManager ipLocationManager;
    public final EpgDmaManager epgDmaManager;
    public final ProfileManager profileManager;

    /** The loaded line-up, by channel id. */
    public final Map<String, Channel> channels = new ConcurrentHashMap<>();

    public EpgDataLoader(GuideAPI guideAPI, LoginController loginController, IpLocationManager ipLocationManager, EpgDmaManager epgDmaManager, ProfileManager profileManager) {
        this.guideAPI = guideAPI;
        this.loginController = loginController;
        this.ipLocationManager = ipLocationManager;
        this.epgDmaManager = epgDmaManager;
        this.profileManager = profileManager;
    }

    /** The channel of the loaded line-up with that id; null when there is none. */
    public Channel getChannel(String id) {
        return id == null ? null : channels.get(id);
    }
}
