/*
 * Builds the app's DI graph when constructed and forwards each provideX() straight to the
 * resulting RestComponent, holding nothing of its own. The graph is built in two steps:
 * DaggerAppComponent from AppModule and AuthModule, then add() joins the network, REST connector,
 * experiment and provider modules to give the RestComponent. AppModels reaches it through
 * AppManager.getDependencyProvider().
 */
package com.symerex.client.connect.core.dependencies.provider;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.GuideAPI;

import app.media.HlsUrlManager;
import com.symerex.client.rest.MobiRestConnector;

import app.aggregator.Aggregator;
import app.channel.model.EpgDataLoader;
import app.core.DnsValueHandler;
import app.core.config.dictionary.ClientDictionary;
import app.di.generated.AuthModule;
import app.di.generated.DaggerAppComponent;
import app.di.generated.ExperimentModule;
import app.di.generated.NetworkModule;
import app.di.generated.ProviderModule;
import app.di.generated.RestComponent;
import app.di.location.IpLocationManager;
import app.ondemand.OnDemand;
import app.prefs.PrefsModel;
import app.recording.actions.storage.RecordingStorage;
import app.recovery.DisasterRecoveryManager;
import app.util.SharedPrefsManager;

/**
 * Hands out the app-wide singletons. It builds the DI component once, from the application
 * context, and each provideX() returns the component's one instance of that binding; the rest
 * are reached through {@link #component}.
 */
public class DependencyProvider {

    /**
     * Public and final so that bindings without a provideX() here, such as the guide API that
     * ProgramProvider uses, are reached straight through it.
     */
    public final RestComponent component;

    public DependencyProvider() {
        // AppManager.getContext() is read here for both AppModule and RestConnectorModule, so the
        // context must be set before this constructor runs.
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(AppManager.getContext()))
                .authModule(new AuthModule())
                .build()
                .add(new NetworkModule(), new RestConnectorModule(AppManager.getContext()),
                        new ExperimentModule(), new ProviderModule());
    }

    /**
     * This and every provideX() below forwards to the component's method of the same name without
     * caching, so what repeated calls return is decided by the component's bindings.
     */
    public ClientDictionary provideClientDictionary() {
        return component.provideClientDictionary();
    }

    public ProfileManager provideProfileManager() {
        return component.provideProfileManager();
    }

    public LoginController provideLoginController() {
        return component.provideLoginController();
    }

    public AuthController provideAuthController() {
        return component.provideAuthController();
    }

    public EpgDmaManager provideEpgDmaManager() {
        return component.provideEpgDmaManager();
    }

    public IpLocationManager provideIpLocationManager() {
        return component.provideIpLocationManager();
    }

    public ClientConfig provideClientConfig() {
        return component.provideClientConfig();
    }

    public LocationChecker provideLocationChecker() {
        return component.provideLocationChecker();
    }

    public DnsValueHandler provideDnsValueHandler() {
        return component.provideDnsValueHandler();
    }

    public DisasterRecoveryManager provideDisasterRecoveryManager() {
        return component.provideDisasterRecoveryManager();
    }

    public SharedPrefsManager provideSharedPrefsManager() {
        return component.provideSharedPrefsManager();
    }

    public Aggregator provideAggregator() {
        return component.provideAggregator();
    }

    public OnDemand provideOnDemand() {
        return component.provideOnDemand();
    }

    /**
     * The secure guide API; ProgramProvider calls the component's provideGuideApi instead, which
     * is a separate binding.
     */
    public GuideAPI provideSecureGuideApi() {
        return component.provideSecureGuideApi();
    }

    public EpgDataLoader provideEpgDataLoader() {
        return component.provideEpgDataLoader();
    }

    public PrefsModel providePrefsModel() {
        return component.providePrefsModel();
    }

    public RecordingManager provideRecordingManager() {
        return component.provideRecordingManager();
    }

    public RecordingStorage provideRecordingStorage() {
        return component.provideRecordingStorage();
    }

    public HlsUrlManager provideHlsUrlManager() {
        return component.provideHlsUrlManager();
    }

    /**
     * This and the next two are separate bindings of one type, picked by method: secure, auth and
     * carrier. AppModels' getSecureRestConnectorWithRetries returns the secure one.
     */
    public MobiRestConnector provideSecureRestConnector() {
        return component.provideSecureRestConnector();
    }

    public MobiRestConnector provideAuthRestConnector() {
        return component.provideAuthRestConnector();
    }

    public MobiRestConnector provideCarrierRestConnector() {
        return component.provideCarrierRestConnector();
    }
}
