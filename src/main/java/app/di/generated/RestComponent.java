/*
 * Declares the accessors through which the rest of the app pulls shared objects out of the
 * dependency graph. These cover REST settings, URLs and connectors, the guide and content
 * services, and the sign-in, device, location, media, recording and configuration objects. Callers
 * ask only for a type, so bindings that share a type are told apart by method name alone: two
 * MobiRestSettings, two MobiRestURL, two GuideAPI and six MobiRestConnector accessors.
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
import okhttp3.Cache;

/**
 * The REST bindings of the app (settings, connectors, guide and content services) and, through
 * the component that adds it, every app-wide binding. Each instance hands out one instance per
 * binding.
 */
public interface RestComponent {
  MobiRestSettings provideRestSettings();

  MobiRestSettings provideSecureRestSettings();

  /**
   * OkHttp's disk Cache expects one Cache object per directory, so share this one rather than
   * building another on the same directory.
   */
  Cache provideSharedOkHttpCache();

  MobiRestConnector provideRestConnector();

  MobiRestConnector provideNoRetryRestConnector();

  MobiRestConnector provideSecureRestConnector();

  MobiRestConnector provideNoRetrySecureConnector();

  MobiRestConnector provideCarrierRestConnector();

  MobiRestConnector provideAuthRestConnector();

  MobiRestURL provideMobiRestUrl();

  MobiRestURL provideSecureMobiRestUrl();

  HostProperties provideHostProperties();

  ExperimentProvider provideExperimentProvider();

  /**
   * ExperimentModel sits on ExperimentProvider, which needs the LoginController, so experiments
   * depend on the sign-in chain.
   */
  ExperimentModel provideExperimentModel();

  /**
   * Plain and secure GuideAPI share one type. ProviderModule_OnDemandFactory takes them as its
   * first and second GuideAPI provider respectively.
   */
  GuideAPI provideGuideApi();

  GuideAPI provideSecureGuideApi();

  OnDemand provideOnDemand();

  NetworksDataProvider provideNetworksDataProvider();

  PrefsModel providePrefsModel();

  Aggregator provideAggregator();

  /**
   * EpgDataLoader pulls five bindings, including the LoginController and IpLocationManager also
   * exposed here.
   */
  EpgDataLoader provideEpgDataLoader();

  ImageSizeOptimizer provideImageSizeOptimizer();

  /**
   * AuthModule, ExperimentModule, MediaModule, NetworkModule and ProviderModule all take a Context
   * parameter to build their objects.
   */
  Context provideContext();

  ClientCache provideClientCache();

  IdmPlugin provideIdmPlugin();

  ProfileManager provideProfileManager();

  AuthController provideAuthController();

  DeviceManager provideDeviceManager();

  ClientDictionary provideClientDictionary();

  /**
   * Per AuthModule, LoginController needs AuthController, which needs IdmPlugin and
   * ProfileManager, so asking for it may require that whole chain.
   */
  LoginController provideLoginController();

  DeviceInfo provideDeviceInfo();

  LocationChecker provideLocationChecker();

  ClientConfig provideClientConfig();

  IpLocationManager provideIpLocationManager();

  SharedPrefsManager provideSharedPrefsManager();

  EpgDmaManager provideEpgDmaManager();

  DeviceManagerHelper provideDeviceManagerHelper();

  LocationDetectionManager provideLocationDetectionManager();

  NetworkManager provideNetworkManager();

  IPChecker provideIpChecker();

  AlexaManager provideAlexaManager();

  /**
   * Per AppModule_RecordingStorageFactory, RecordingStorage comes from
   * AppModule.provideRecordingStorage given a Context.
   */
  RecordingStorage provideRecordingStorage();

  RecordingRefreshPolicyHandler provideRecordingRefreshPolicyHandler();

  DashUrlManager provideDashUrlManager();

  HlsUrlManager provideHlsUrlManager();

  DnsValueHandler provideDnsValueHandler();

  ObfuCoder provideObfuCoder();

  BuildInfo provideBuildInfo();

  DAIWrapper provideDAIWrapper();

  CustomParamsWrapper provideCustomParamsWrapper();

  DisasterRecoveryManager provideDisasterRecoveryManager();

  Ipv6ConnectTester provideIpv6ConnectTester();

  RecordingManager provideRecordingManager();
}
