/*
 * Constructs the data-layer objects from their inputs. NetworksDataProvider and EpgDataLoader read
 * through a GuideAPI, Aggregator uses a MobiRestConnector directly, PrefsModel takes a Context and
 * a ProfileManager, and ImageSizeOptimizer takes ClientConfig. Each method only calls a
 * constructor, so every call yields a new object.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;

import app.aggregator.Aggregator;
import app.channel.model.EpgDataLoader;
import app.di.location.IpLocationManager;
import app.networks.NetworksDataProvider;
import app.prefs.PrefsModel;
import app.util.ImageSizeOptimizer;

/**
 * Data bindings over the network: networks, the user's preferences, the aggregator of featured
 * sections, the channel line-up and the image size optimiser.
 */
public class NetworkModule {

  public NetworksDataProvider provideNetworksDataProvider(GuideAPI guideAPI) {
    return new NetworksDataProvider(guideAPI);
  }

  public PrefsModel providePrefsModel(Context context, ProfileManager profileManager) {
    return new PrefsModel(context, profileManager);
  }

  public Aggregator provideAggregator(MobiRestConnector restConnector) {
    return new Aggregator(restConnector);
  }

  /**
   * EpgDataLoader has the widest inputs here: the guide service plus the LoginController,
   * IpLocationManager, EpgDmaManager and ProfileManager. Any of these failing to build blocks it.
   */
  public EpgDataLoader provideEpgDataLoader(GuideAPI guideAPI, LoginController loginController,
      IpLocationManager ipLocationManager, EpgDmaManager epgDmaManager, ProfileManager profileManager) {
    return new EpgDataLoader(guideAPI, loginController, ipLocationManager, epgDmaManager, profileManager);
  }

  public ImageSizeOptimizer provideImageSizeOptimizer(ClientConfig clientConfig) {
    return new ImageSizeOptimizer(clientConfig);
  }
}
