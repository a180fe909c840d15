/*
 * Tells the DI component how to make each app-wide object. Most methods build a new instance from
 * the stored context; those with parameters receive other bindings, which the component must be
 * able to make first. LoginController and AuthController arrive only as parameters, so other
 * modules bind them. RecordingManager is handed over as its static INSTANCE rather than built.
 */
package com.symerex.client.connect.core.dependency;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.device.DeviceManagerHelper;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.location.LocationDetectionManager;
import com.symerex.client.connect.core.login.IPChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.NetworkManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import app.alexa.AlexaManager;
import app.client.ClientCache;
import app.coder.ObfuCoder;
import app.core.BuildInfo;
import app.core.DnsValueHandler;
import app.core.config.dictionary.ClientDictionary;
import app.device.DeviceManager;
import app.di.location.IpLocationManager;
import app.media.ads.CustomParamsWrapper;
import app.media.ads.DAIWrapper;
import app.network.ipv6.Ipv6ConnectTester;
import app.recording.actions.RecordingRefreshPolicyHandler;
import app.recording.actions.storage.RecordingStorage;
import app.recovery.DisasterRecoveryManager;
import app.util.DeviceInfo;
import app.util.SharedPrefsManager;

/**
 * App-wide bindings: how each singleton of the app is made from the application context and
 * the other bindings. The component calls each method once.
 */
public class AppModule {

    /**
     * The context DependencyProvider passes from AppManager.getContext(); methods without a
     * Context parameter use this one.
     */
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Binds the stored context; this is the binding that methods with a Context parameter are
     * given.
     */
    public Context provideContext() {
        return context;
    }

    public ClientCache provideClientCache(Context context) {
        return new ClientCache(context);
    }

    public ProfileManager provideProfileManager() {
        return new ProfileManager(context);
    }

    public DeviceManager provideDeviceManager() {
        return new DeviceManager(context);
    }

    public ClientDictionary provideClientDictionary() {
        return new ClientDictionary();
    }

    public DeviceInfo provideDeviceInfo() {
        return new DeviceInfo(context);
    }

    public LocationChecker provideLocationChecker(Context context) {
        return new LocationChecker(context);
    }

    public ClientConfig provideClientConfig() {
        return new ClientConfig(context);
    }

    /**
     * Needs five other bindings besides the context, including LoginController from another
     * module; the DeviceInfo binding arrives as geoLookup.
     */
    public IpLocationManager provideIpLocationManager(Context context, DeviceInfo geoLookup,
            LocationChecker locationChecker, ClientConfig clientConfig, ProfileManager profileManager,
            LoginController loginController) {
        return new IpLocationManager(context, geoLookup, locationChecker, clientConfig, profileManager, loginController);
    }

    public SharedPrefsManager provideSharedPrefsManager() {
        return new SharedPrefsManager(context);
    }

    /**
     * The SharedPrefsManager binding arrives as epgSettings. Because IpLocationManager is a
     * dependency, building EpgDmaManager also builds that whole location chain.
     */
    public EpgDmaManager provideEpgDmaManager(IpLocationManager ipLocationManager,
            ProfileManager profileManager, SharedPrefsManager epgSettings) {
        return new EpgDmaManager(ipLocationManager, profileManager, epgSettings);
    }

    public DeviceManagerHelper provideDeviceManagerHelper(DeviceManager deviceManager,
            LoginController loginController, ClientConfig clientConfig,
            SharedPrefsManager sharedPrefsManager, Context context) {
        return new DeviceManagerHelper(deviceManager, loginController, clientConfig, sharedPrefsManager, context);
    }

    public LocationDetectionManager provideLocationDetectionManager() {
        return new LocationDetectionManager(context);
    }

    public NetworkManager provideNetworkManager() {
        return new NetworkManager(context);
    }

    public IPChecker provideIpChecker(AuthController authController, NetworkManager networkManager) {
        return new IPChecker(authController, networkManager);
    }

    /**
     * Hands over the static INSTANCE instead of a new object, so code that reads
     * RecordingManager.INSTANCE directly and code injected with it share one object.
     */
    public RecordingManager provideRecordingManager() {
        return RecordingManager.INSTANCE;
    }

    public DisasterRecoveryManager provideDisasterRecoveryManager(ProfileManager profileManager) {
        return new DisasterRecoveryManager(profileManager);
    }

    public AlexaManager provideAlexaManager() {
        return new AlexaManager();
    }

    public RecordingStorage provideRecordingStorage(Context context) {
        return new RecordingStorage(context);
    }

    /**
     * Depends on four bindings, so asking for it makes the component build DisasterRecoveryManager
     * and, through it, ProfileManager.
     */
    public RecordingRefreshPolicyHandler provideRecordingRefreshPolicyHandler(
            RecordingManager recordingManager, DisasterRecoveryManager disasterRecoveryManager,
            ClientConfig clientConfig, LoginController loginController) {
        return new RecordingRefreshPolicyHandler(recordingManager, disasterRecoveryManager, clientConfig, loginController);
    }

    public DnsValueHandler provideDnsValueHandler() {
        return new DnsValueHandler(context);
    }

    public ObfuCoder provideObfuCoder() {
        return new ObfuCoder();
    }

    public BuildInfo provideBuildInfo() {
        return new BuildInfo(context);
    }

    /**
     * This and the last two take no context and no bindings and are built with no arguments.
     */
    public DAIWrapper provideDAIWrapper() {
        return new DAIWrapper();
    }

    public CustomParamsWrapper provideCustomParamsWrapper() {
        return new CustomParamsWrapper();
    }

    public Ipv6ConnectTester provideIpv6ConnectTester() {
        return new Ipv6ConnectTester();
    }
}
