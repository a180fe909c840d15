/*
 * Produces an EpgDataLoader from five upstream bindings. Each get() resolves the GuideAPI,
 * LoginController, IpLocationManager, EpgDmaManager and ProfileManager providers, left to right,
 * and passes them to the module's provideEpgDataLoader. Only the providers are stored, so this
 * class requests nothing upstream until get() runs. A null loader throws a NullPointerException.
 */
package app.di.generated;

import app.channel.model.EpgDataLoader;
import app.di.location.IpLocationManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.GuideAPI;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls NetworkModule.provideEpgDataLoader on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class NetworkModule_EpgDataLoaderFactory implements Factory<EpgDataLoader> {
  public final NetworkModule module;
  /**
   * The component has a plain and a secure GuideAPI of the same type, so the provider passed here
   * decides which one the loader's guide calls use.
   */
  public final Provider<GuideAPI> guideAPIProvider;
  public final Provider<LoginController> loginControllerProvider;
  public final Provider<IpLocationManager> ipLocationManagerProvider;
  public final Provider<EpgDmaManager> epgDmaManagerProvider;
  public final Provider<ProfileManager> profileManagerProvider;

  public NetworkModule_EpgDataLoaderFactory(NetworkModule module, Provider<GuideAPI> guideAPIProvider, Provider<LoginController> loginControllerProvider, Provider<IpLocationManager> ipLocationManagerProvider, Provider<EpgDmaManager> epgDmaManagerProvider, Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.guideAPIProvider = guideAPIProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.ipLocationManagerProvider = ipLocationManagerProvider;
    this.epgDmaManagerProvider = epgDmaManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public EpgDataLoader get() {
    // If any provider throws, the ones after it in the argument list are not consulted and no
    // loader is built.
    return Preconditions.checkNotNull(module.provideEpgDataLoader(guideAPIProvider.get(), loginControllerProvider.get(), ipLocationManagerProvider.get(), epgDmaManagerProvider.get(), profileManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Argument order matches the constructor. Each parameter has a distinct type, so a mismatch will
   * not compile.
   */
  public static NetworkModule_EpgDataLoaderFactory create(NetworkModule module, Provider<GuideAPI> guideAPIProvider, Provider<LoginController> loginControllerProvider, Provider<IpLocationManager> ipLocationManagerProvider, Provider<EpgDmaManager> epgDmaManagerProvider, Provider<ProfileManager> profileManagerProvider) {
    return new NetworkModule_EpgDataLoaderFactory(module, guideAPIProvider, loginControllerProvider, ipLocationManagerProvider, epgDmaManagerProvider, profileManagerProvider);
  }
}
