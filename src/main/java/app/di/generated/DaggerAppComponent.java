/*
 * Builds the application's dependency graph. AppComponentBuilder collects the AppModule,
 * AuthModule and MediaModule, and build() checks them before constructing DaggerAppComponent,
 * whose initialize wires one caching provider per app-level type. Each provider wraps a factory
 * that is given the providers it depends on, so nothing is created until it is first requested,
 * and after that the same object is returned. add() creates a RestComponentImpl, an inner class
 * that wires REST, experiment, guide and network providers on top of the outer providers and
 * exposes both sets through its provide methods.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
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
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;

import app.aggregator.Aggregator;
import app.alexa.AlexaManager;
import app.auth.IdmPlugin;
import app.client.ClientCache;
import app.channel.model.EpgDataLoader;
import app.coder.ObfuCoder;
import app.core.BuildInfo;
import app.core.DnsValueHandler;
import app.core.HostProperties;
import app.device.DeviceManager;
import app.experiment.ExperimentModel;
import app.experiment.provider.ExperimentProvider;
import app.di.location.IpLocationManager;
import app.media.DashUrlManager;
import app.media.HlsUrlManager;
import app.media.ads.CustomParamsWrapper;
import app.media.ads.DAIWrapper;
import app.network.ipv6.Ipv6ConnectTester;
import app.networks.NetworksDataProvider;
import app.ondemand.OnDemand;
import app.prefs.PrefsModel;
import app.recording.actions.RecordingRefreshPolicyHandler;
import app.recording.actions.storage.RecordingStorage;
import app.recovery.DisasterRecoveryManager;
import app.util.DeviceInfo;
import app.util.ImageSizeOptimizer;
import app.util.SharedPrefsManager;
import app.core.config.dictionary.ClientDictionary;
import dagger.internal.DoubleCheck;
import okhttp3.Cache;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the app-scoped providers. Every field is assigned once in initialize and read directly by
 * RestComponentImpl, so an object fetched through either component is the same instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of the graph: the Context feeds the client cache, the auth controller, the location and
   * recording-storage providers, both media URL managers and most REST providers, so it is
   * assigned before any of them.
   */
  public Provider<Context> contextProvider;

  public Provider<ClientCache> clientCacheProvider;

  public Provider<IdmPlugin> idmPluginProvider;

  /**
   * Shared by auth, login, IP location, EPG DMA, disaster recovery and, in the REST subcomponent,
   * prefs and EPG loading; because it is cached, all of them receive one ProfileManager.
   */
  public Provider<ProfileManager> profileManagerProvider;

  /**
   * Injected into login, IP checking, OnDemand and five of the six REST connectors; the carrier
   * connector is built from its module alone.
   */
  public Provider<AuthController> authControllerProvider;

  public Provider<DeviceManager> deviceManagerProvider;

  public Provider<ClientDictionary> clientDictionaryProvider;

  /**
   * Consumed by IP location, the device manager helper, the recording refresh policy handler, the
   * experiment provider and the EPG data loader, so it must be assigned before each of them.
   */
  public Provider<LoginController> loginControllerProvider;

  public Provider<DeviceInfo> deviceInfoProvider;

  public Provider<LocationChecker> locationCheckerProvider;

  public Provider<ClientConfig> clientConfigProvider;

  public Provider<IpLocationManager> ipLocationManagerProvider;

  public Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  public Provider<EpgDmaManager> epgDmaManagerProvider;

  public Provider<DeviceManagerHelper> deviceManagerHelperProvider;

  public Provider<LocationDetectionManager> locationDetectionManagerProvider;

  public Provider<NetworkManager> networkManagerProvider;

  public Provider<IPChecker> ipCheckerProvider;

  public Provider<RecordingManager> recordingManagerProvider;

  public Provider<DisasterRecoveryManager> disasterRecoveryManagerProvider;

  public Provider<AlexaManager> alexaManagerProvider;

  public Provider<RecordingStorage> recordingStorageProvider;

  public Provider<RecordingRefreshPolicyHandler> recordingRefreshPolicyHandlerProvider;

  public Provider<DashUrlManager> dashUrlManagerProvider;

  public Provider<HlsUrlManager> hlsUrlManagerProvider;

  public Provider<DnsValueHandler> dnsValueHandlerProvider;

  public Provider<ObfuCoder> obfuCoderProvider;

  public Provider<BuildInfo> buildInfoProvider;

  public Provider<DAIWrapper> dAIWrapperProvider;

  public Provider<CustomParamsWrapper> customParamsWrapperProvider;

  public Provider<Ipv6ConnectTester> ipv6ConnectTesterProvider;

  /**
   * Expects a builder that has passed build()'s checks; with a null module the factories would
   * hold null and throw only on the first get() that reaches them.
   */
  public DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Entry point: set the modules on the returned builder, then call build().
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(builder.appModule));

    this.clientCacheProvider =
        DoubleCheck.provider(
            AppModule_ClientCacheFactory.create(builder.appModule, contextProvider));

    this.idmPluginProvider =
        DoubleCheck.provider(AuthModule_IdmPluginFactory.create(builder.authModule));

    this.profileManagerProvider =
        DoubleCheck.provider(AppModule_ProfileManagerFactory.create(builder.appModule));

    // Built from the AuthModule. On its first get() it resolves the context, IdmPlugin and
    // ProfileManager, creating any of them that nothing has requested yet.
    this.authControllerProvider =
        DoubleCheck.provider(
            AuthModule_AuthControllerFactory.create(
                builder.authModule, contextProvider, idmPluginProvider, profileManagerProvider));

    this.deviceManagerProvider =
        DoubleCheck.provider(DeviceManagerFactory.create(builder.appModule));

    this.clientDictionaryProvider =
        DoubleCheck.provider(AppModule_ClientDictionaryFactory.create(builder.appModule));

    // Depends on authControllerProvider, so the first LoginController request also creates the
    // AuthController and, through it, the IdmPlugin, context and ProfileManager if they do not yet
    // exist.
    this.loginControllerProvider =
        DoubleCheck.provider(
            AuthModule_LoginControllerFactory.create(
                builder.authModule,
                authControllerProvider,
                profileManagerProvider,
                deviceManagerProvider,
                clientDictionaryProvider));

    this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(builder.appModule));

    this.locationCheckerProvider =
        DoubleCheck.provider(
            LocationCheckerFactory.create(builder.appModule, contextProvider));

    this.clientConfigProvider =
        DoubleCheck.provider(AppModule_ClientConfigFactory.create(builder.appModule));

    // Takes six dependencies, more than any other app-level provider here, including the login
    // controller; it must come after all of them, and epgDmaManagerProvider below must in turn
    // come after it.
    this.ipLocationManagerProvider =
        DoubleCheck.provider(
            IpLocationManagerFactory.create(
                builder.appModule,
                contextProvider,
                deviceInfoProvider,
                locationCheckerProvider,
                clientConfigProvider,
                profileManagerProvider,
                loginControllerProvider));

    this.sharedPrefsManagerProvider =
        DoubleCheck.provider(AppModule_SharedPrefsManagerFactory.create(builder.appModule));

    // Because it takes ipLocationManagerProvider, the first EpgDmaManager request can pull in the
    // whole login and auth chain behind the IP location manager.
    this.epgDmaManagerProvider =
        DoubleCheck.provider(
            EpgDmaManagerFactory.create(
                builder.appModule,
                ipLocationManagerProvider,
                profileManagerProvider,
                sharedPrefsManagerProvider));

    this.deviceManagerHelperProvider =
        DoubleCheck.provider(
            DeviceManagerHelperFactory.create(
                builder.appModule,
                deviceManagerProvider,
                loginControllerProvider,
                clientConfigProvider,
                sharedPrefsManagerProvider,
                contextProvider));

    this.locationDetectionManagerProvider =
        DoubleCheck.provider(AppModule_LocationDetectionManagerFactory.create(builder.appModule));

    this.networkManagerProvider =
        DoubleCheck.provider(AppModule_NetworkManagerFactory.create(builder.appModule));

    // Combines the auth controller with the network manager assigned just above it.
    this.ipCheckerProvider =
        DoubleCheck.provider(
            IpCheckerFactory.create(
                builder.appModule, authControllerProvider, networkManagerProvider));

    this.recordingManagerProvider =
        DoubleCheck.provider(AppModule_RecordingManagerFactory.create(builder.appModule));

    this.disasterRecoveryManagerProvider =
        DoubleCheck.provider(
            DisasterRecoveryManagerFactory.create(builder.appModule, profileManagerProvider));

    this.alexaManagerProvider =
        DoubleCheck.provider(AppModule_AlexaManagerFactory.create(builder.appModule));

    this.recordingStorageProvider =
        DoubleCheck.provider(
            AppModule_RecordingStorageFactory.create(builder.appModule, contextProvider));

    // Needs the recording manager and disaster recovery manager, both assigned above, plus the
    // client config and login controller.
    this.recordingRefreshPolicyHandlerProvider =
        DoubleCheck.provider(
            AppModule_RecordingRefreshPolicyHandlerFactory.create(
                builder.appModule,
                recordingManagerProvider,
                disasterRecoveryManagerProvider,
                clientConfigProvider,
                loginControllerProvider));

    // The two media URL managers come from mediaModule, which build() fills with a default
    // MediaModule when none was set.
    this.dashUrlManagerProvider =
        DoubleCheck.provider(DashUrlManagerFactory.create(builder.mediaModule, contextProvider));

    this.hlsUrlManagerProvider =
        DoubleCheck.provider(HlsUrlManagerFactory.create(builder.mediaModule, contextProvider));

    // The providers from here to the end take only the AppModule and nothing in initialize depends
    // on them, so their order among themselves does not matter.
    this.dnsValueHandlerProvider =
        DoubleCheck.provider(DnsValueHandlerFactory.create(builder.appModule));

    this.obfuCoderProvider =
        DoubleCheck.provider(AppModule_ObfuCoderFactory.create(builder.appModule));

    this.buildInfoProvider =
        DoubleCheck.provider(AppModule_BuildInfoFactory.create(builder.appModule));

    this.dAIWrapperProvider = DoubleCheck.provider(DAIWrapperFactory.create(builder.appModule));

    this.customParamsWrapperProvider =
        DoubleCheck.provider(CustomParamsWrapperFactory.create(builder.appModule));

    this.ipv6ConnectTesterProvider =
        DoubleCheck.provider(Ipv6ConnectTesterFactory.create(builder.appModule));
  }

  /**
   * Each call returns a new RestComponentImpl with its own caching providers. REST-level objects
   * such as connectors are shared within one returned component but not between two add() calls,
   * while app-level objects stay shared because the inner class reads this component's fields. A
   * null module throws NullPointerException from the subcomponent's initialize.
   */
  @Override
  public RestComponent add(
      NetworkModule networkModule,
      RestConnectorModule restConnectorModule,
      ExperimentModule experimentModule,
      ProviderModule providerModule) {
    return new RestComponentImpl(
        networkModule, restConnectorModule, experimentModule, providerModule);
  }

  /**
   * Collects modules before build(). The setters return the builder for chaining and reject null
   * with NullPointerException, so a module that was never set stays null until build() checks it.
   */
  public static final class AppComponentBuilder {
    public MediaModule mediaModule;

    public AppModule appModule;

    public AuthModule authModule;

    public AppComponentBuilder() {}

    /**
     * appModule and authModule are required and throw IllegalStateException naming the missing
     * class; mediaModule is optional because a default can be constructed. Example: setting only
     * appModule fails on the authModule check, while setting both yields a component with a fresh
     * MediaModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (authModule == null) {
        throw new IllegalStateException(AuthModule.class.getCanonicalName() + " must be set");
      }
      if (mediaModule == null) {
        this.mediaModule = new MediaModule();
      }
      return new DaggerAppComponent(this);
    }

    public AppComponentBuilder mediaModule(MediaModule mediaModule) {
      this.mediaModule = Preconditions.checkNotNull(mediaModule);
      return this;
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }
  }

  /**
   * An inner, non-static class, so it can pass DaggerAppComponent.this providers into its
   * factories and return them from the app-level provide methods; its own providers are cached per
   * instance.
   */
  public final class RestComponentImpl implements RestComponent {
    public Provider<MobiRestSettings> restSettingsProvider;

    public Provider<MobiRestSettings> secureRestSettingsProvider;

    /**
     * One okhttp3 Cache per RestComponentImpl, handed to five of the six connectors so they share
     * it; the carrier connector does not receive it.
     */
    public Provider<Cache> sharedOkHttpCacheProvider;

    public Provider<MobiRestConnector> restConnectorProvider;

    public Provider<MobiRestConnector> noRetryRestConnectorProvider;

    public Provider<MobiRestConnector> secureRestConnectorProvider;

    public Provider<MobiRestConnector> noRetrySecureConnectorProvider;

    public Provider<MobiRestConnector> carrierRestConnectorProvider;

    public Provider<MobiRestConnector> authRestConnectorProvider;

    public Provider<MobiRestURL> mobiRestURLProvider;

    public Provider<MobiRestURL> secureMobiRestURLProvider;

    public Provider<HostProperties> hostPropertiesProvider;

    /**
     * Stored as a field after its null check, whereas restConnectorModule and providerModule are
     * only checked and passed on.
     */
    public ExperimentModule experimentModule;

    public Provider<ExperimentProvider> experimentProvider;

    public Provider<ExperimentModel> experimentModelProvider;

    public Provider<GuideAPI> guideAPIProvider;

    public Provider<GuideAPI> secureGuideAPIProvider;

    public Provider<OnDemand> onDemandProvider;

    public NetworkModule networkModule;

    public Provider<NetworksDataProvider> networksDataProvider;

    public Provider<PrefsModel> prefsModelProvider;

    public Provider<Aggregator> aggregatorProvider;

    public Provider<EpgDataLoader> epgDataLoaderProvider;

    public Provider<ImageSizeOptimizer> imageSizeOptimizerProvider;

    public RestComponentImpl(NetworkModule networkModule,
        RestConnectorModule restConnectorModule,
        ExperimentModule experimentModule,
        ProviderModule providerModule) {
      initialize(networkModule, restConnectorModule, experimentModule, providerModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModule,
        final RestConnectorModule restConnectorModule,
        final ExperimentModule experimentModule,
        final ProviderModule providerModule) {
      // Checked first because every REST provider below is built from this module.
      Preconditions.checkNotNull(restConnectorModule);

      this.restSettingsProvider =
          DoubleCheck.provider(RestConnectorModule_RestSettingsFactory.create(restConnectorModule));

      this.secureRestSettingsProvider =
          DoubleCheck.provider(
              RestConnectorModule_SecureRestSettingsFactory.create(restConnectorModule));

      this.sharedOkHttpCacheProvider =
          DoubleCheck.provider(
              RestConnectorModule_SharedOkHttpCacheFactory.create(
                  restConnectorModule, DaggerAppComponent.this.contextProvider));

      // The plain and no-retry connectors take the same five dependencies and differ only in their
      // factory; the secure variants below swap in secureRestSettingsProvider.
      this.restConnectorProvider =
          DoubleCheck.provider(
              RestConnectorFactory.create(
                  restConnectorModule,
                  DaggerAppComponent.this.contextProvider,
                  restSettingsProvider,
                  DaggerAppComponent.this.clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  DaggerAppComponent.this.authControllerProvider));

      this.noRetryRestConnectorProvider =
          DoubleCheck.provider(
              NoRetryRestConnectorFactory.create(
                  restConnectorModule,
                  DaggerAppComponent.this.contextProvider,
                  restSettingsProvider,
                  DaggerAppComponent.this.clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  DaggerAppComponent.this.authControllerProvider));

      this.secureRestConnectorProvider =
          DoubleCheck.provider(
              RestConnectorModule_SecureRestConnectorFactory.create(
                  restConnectorModule,
                  DaggerAppComponent.this.contextProvider,
                  secureRestSettingsProvider,
                  DaggerAppComponent.this.clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  DaggerAppComponent.this.authControllerProvider));

      this.noRetrySecureConnectorProvider =
          DoubleCheck.provider(
              NoRetrySecureRestConnectorFactory.create(
                  restConnectorModule,
                  DaggerAppComponent.this.contextProvider,
                  secureRestSettingsProvider,
                  DaggerAppComponent.this.clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  DaggerAppComponent.this.authControllerProvider));

      this.carrierRestConnectorProvider =
          DoubleCheck.provider(
              CarrierRestConnectorFactory.create(restConnectorModule));

      // Like the two secure connectors, the auth connector reads secureRestSettingsProvider rather
      // than the plain settings.
      this.authRestConnectorProvider =
          DoubleCheck.provider(
              AuthRestConnectorFactory.create(
                  restConnectorModule,
                  DaggerAppComponent.this.contextProvider,
                  secureRestSettingsProvider,
                  DaggerAppComponent.this.clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  DaggerAppComponent.this.authControllerProvider));

      // Each URL provider pairs with its settings: this one reads restSettingsProvider, and the
      // secure one below reads secureRestSettingsProvider.
      this.mobiRestURLProvider =
          DoubleCheck.provider(
              MobiRestUrlFactory.create(
                  restConnectorModule, restSettingsProvider));

      this.secureMobiRestURLProvider =
          DoubleCheck.provider(
              RestConnectorModule_SecureMobiRestURLFactory.create(
                  restConnectorModule, secureRestSettingsProvider));

      this.hostPropertiesProvider =
          DoubleCheck.provider(
              HostPropertiesFactory.create(restConnectorModule));

      this.experimentModule = Preconditions.checkNotNull(experimentModule);

      // Reads the context and login controller from the outer component; ExperimentModel below
      // depends on it, so the first model request also creates the ExperimentProvider.
      this.experimentProvider =
          DoubleCheck.provider(
              ExperimentModule_ExperimentProviderFactory.create(
                  this.experimentModule, DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.loginControllerProvider));

      this.experimentModelProvider =
          DoubleCheck.provider(
              ExperimentModule_ExperimentModelFactory.create(this.experimentModule, experimentProvider));

      Preconditions.checkNotNull(providerModule);

      this.guideAPIProvider =
          DoubleCheck.provider(
              ProviderModule_GuideAPIFactory.create(
                  providerModule,
                  DaggerAppComponent.this.contextProvider,
                  restConnectorProvider));

      this.secureGuideAPIProvider =
          DoubleCheck.provider(
              ProviderModule_SecureGuideAPIFactory.create(
                  providerModule,
                  DaggerAppComponent.this.contextProvider,
                  secureRestConnectorProvider));

      // Needs both guide APIs, so the first OnDemand request builds both the plain and the secure
      // connector chains.
      this.onDemandProvider =
          DoubleCheck.provider(
              ProviderModule_OnDemandFactory.create(
                  providerModule,
                  guideAPIProvider,
                  secureGuideAPIProvider,
                  DaggerAppComponent.this.authControllerProvider));

      this.networkModule = Preconditions.checkNotNull(networkModule);

      this.networksDataProvider =
          DoubleCheck.provider(
              NetworkModule_NetworksDataProviderFactory.create(this.networkModule, guideAPIProvider));

      this.prefsModelProvider =
          DoubleCheck.provider(
              NetworkModule_PrefsModelFactory.create(
                  this.networkModule,
                  DaggerAppComponent.this.contextProvider,
                  DaggerAppComponent.this.profileManagerProvider));

      this.aggregatorProvider =
          DoubleCheck.provider(
              NetworkModule_AggregatorFactory.create(this.networkModule, restConnectorProvider));

      // Mixes one REST-level dependency, the guide API, with four app-level ones from the outer
      // component.
      this.epgDataLoaderProvider =
          DoubleCheck.provider(
              NetworkModule_EpgDataLoaderFactory.create(
                  this.networkModule,
                  guideAPIProvider,
                  DaggerAppComponent.this.loginControllerProvider,
                  DaggerAppComponent.this.ipLocationManagerProvider,
                  DaggerAppComponent.this.epgDmaManagerProvider,
                  DaggerAppComponent.this.profileManagerProvider));

      this.imageSizeOptimizerProvider =
          DoubleCheck.provider(
              NetworkModule_ImageSizeOptimizerFactory.create(
                  this.networkModule, DaggerAppComponent.this.clientConfigProvider));
    }

    @Override
    public MobiRestSettings provideRestSettings() {
      return restSettingsProvider.get();
    }

    @Override
    public MobiRestSettings provideSecureRestSettings() {
      return secureRestSettingsProvider.get();
    }

    @Override
    public Cache provideSharedOkHttpCache() {
      return sharedOkHttpCacheProvider.get();
    }

    @Override
    public MobiRestConnector provideRestConnector() {
      return restConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideNoRetryRestConnector() {
      return noRetryRestConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideSecureRestConnector() {
      return secureRestConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideNoRetrySecureConnector() {
      return noRetrySecureConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideCarrierRestConnector() {
      return carrierRestConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideAuthRestConnector() {
      return authRestConnectorProvider.get();
    }

    @Override
    public MobiRestURL provideMobiRestUrl() {
      return mobiRestURLProvider.get();
    }

    @Override
    public MobiRestURL provideSecureMobiRestUrl() {
      return secureMobiRestURLProvider.get();
    }

    @Override
    public HostProperties provideHostProperties() {
      return hostPropertiesProvider.get();
    }

    @Override
    public ExperimentProvider provideExperimentProvider() {
      return experimentProvider.get();
    }

    @Override
    public ExperimentModel provideExperimentModel() {
      return experimentModelProvider.get();
    }

    @Override
    public GuideAPI provideGuideApi() {
      return guideAPIProvider.get();
    }

    @Override
    public GuideAPI provideSecureGuideApi() {
      return secureGuideAPIProvider.get();
    }

    @Override
    public OnDemand provideOnDemand() {
      return onDemandProvider.get();
    }

    @Override
    public NetworksDataProvider provideNetworksDataProvider() {
      return networksDataProvider.get();
    }

    @Override
    public PrefsModel providePrefsModel() {
      return prefsModelProvider.get();
    }

    @Override
    public Aggregator provideAggregator() {
      return aggregatorProvider.get();
    }

    @Override
    public EpgDataLoader provideEpgDataLoader() {
      return epgDataLoaderProvider.get();
    }

    @Override
    public ImageSizeOptimizer provideImageSizeOptimizer() {
      return imageSizeOptimizerProvider.get();
    }

    @Override
    public Context provideContext() {
      return DaggerAppComponent.this.contextProvider.get();
    }

    @Override
    public ClientCache provideClientCache() {
      return DaggerAppComponent.this.clientCacheProvider.get();
    }

    @Override
    public IdmPlugin provideIdmPlugin() {
      return DaggerAppComponent.this.idmPluginProvider.get();
    }

    @Override
    public ProfileManager provideProfileManager() {
      return DaggerAppComponent.this.profileManagerProvider.get();
    }

    @Override
    public AuthController provideAuthController() {
      return DaggerAppComponent.this.authControllerProvider.get();
    }

    @Override
    public DeviceManager provideDeviceManager() {
      return DaggerAppComponent.this.deviceManagerProvider.get();
    }

    @Override
    public ClientDictionary provideClientDictionary() {
      return DaggerAppComponent.this.clientDictionaryProvider.get();
    }

    @Override
    public LoginController provideLoginController() {
      return DaggerAppComponent.this.loginControllerProvider.get();
    }

    @Override
    public DeviceInfo provideDeviceInfo() {
      return DaggerAppComponent.this.deviceInfoProvider.get();
    }

    @Override
    public LocationChecker provideLocationChecker() {
      return DaggerAppComponent.this.locationCheckerProvider.get();
    }

    @Override
    public ClientConfig provideClientConfig() {
      return DaggerAppComponent.this.clientConfigProvider.get();
    }

    @Override
    public IpLocationManager provideIpLocationManager() {
      return DaggerAppComponent.this.ipLocationManagerProvider.get();
    }

    @Override
    public SharedPrefsManager provideSharedPrefsManager() {
      return DaggerAppComponent.this.sharedPrefsManagerProvider.get();
    }

    @Override
    public EpgDmaManager provideEpgDmaManager() {
      return DaggerAppComponent.this.epgDmaManagerProvider.get();
    }

    @Override
    public DeviceManagerHelper provideDeviceManagerHelper() {
      return DaggerAppComponent.this.deviceManagerHelperProvider.get();
    }

    @Override
    public LocationDetectionManager provideLocationDetectionManager() {
      return DaggerAppComponent.this.locationDetectionManagerProvider.get();
    }

    @Override
    public NetworkManager provideNetworkManager() {
      return DaggerAppComponent.this.networkManagerProvider.get();
    }

    @Override
    public IPChecker provideIpChecker() {
      return DaggerAppComponent.this.ipCheckerProvider.get();
    }

    @Override
    public AlexaManager provideAlexaManager() {
      return DaggerAppComponent.this.alexaManagerProvider.get();
    }

    @Override
    public RecordingStorage provideRecordingStorage() {
      return DaggerAppComponent.this.recordingStorageProvider.get();
    }

    @Override
    public RecordingRefreshPolicyHandler provideRecordingRefreshPolicyHandler() {
      return DaggerAppComponent.this.recordingRefreshPolicyHandlerProvider.get();
    }

    @Override
    public DashUrlManager provideDashUrlManager() {
      return DaggerAppComponent.this.dashUrlManagerProvider.get();
    }

    @Override
    public HlsUrlManager provideHlsUrlManager() {
      return DaggerAppComponent.this.hlsUrlManagerProvider.get();
    }

    @Override
    public DnsValueHandler provideDnsValueHandler() {
      return DaggerAppComponent.this.dnsValueHandlerProvider.get();
    }

    @Override
    public ObfuCoder provideObfuCoder() {
      return DaggerAppComponent.this.obfuCoderProvider.get();
    }

    @Override
    public BuildInfo provideBuildInfo() {
      return DaggerAppComponent.this.buildInfoProvider.get();
    }

    @Override
    public DAIWrapper provideDAIWrapper() {
      return DaggerAppComponent.this.dAIWrapperProvider.get();
    }

    @Override
    public CustomParamsWrapper provideCustomParamsWrapper() {
      return DaggerAppComponent.this.customParamsWrapperProvider.get();
    }

    @Override
    public DisasterRecoveryManager provideDisasterRecoveryManager() {
      return DaggerAppComponent.this.disasterRecoveryManagerProvider.get();
    }

    @Override
    public Ipv6ConnectTester provideIpv6ConnectTester() {
      return DaggerAppComponent.this.ipv6ConnectTesterProvider.get();
    }

    @Override
    public RecordingManager provideRecordingManager() {
      return DaggerAppComponent.this.recordingManagerProvider.get();
    }
  }
}
