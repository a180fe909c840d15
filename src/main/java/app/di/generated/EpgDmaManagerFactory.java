/*
 * Supplies an EpgDmaManager by passing an IpLocationManager, a ProfileManager and a
 * SharedPrefsManager to AppModule.provideEpgDmaManager. The factory keeps the module and three
 * providers. get() hands them to provideInstance, which takes one value from each provider and
 * calls proxyProvideEpgDmaManager, where the module is invoked and a null result is rejected. No
 * result is stored, so each get() reaches the module again.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.ProfileManager;

import app.di.location.IpLocationManager;
import app.util.SharedPrefsManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpgDmaManagerFactory implements Factory<EpgDmaManager> {
  public final AppModule module;

  public final Provider<IpLocationManager> ipLocationManagerProvider;

  public final Provider<ProfileManager> profileManagerProvider;

  /**
   * Provider of the SharedPrefsManager that is passed as the module's epgSettings parameter; the
   * field is named after that parameter, not after its type.
   */
  public final Provider<SharedPrefsManager> epgSettingsProvider;

  public EpgDmaManagerFactory(
      AppModule module,
      Provider<IpLocationManager> ipLocationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SharedPrefsManager> epgSettingsProvider) {
    this.module = module;
    this.ipLocationManagerProvider = ipLocationManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.epgSettingsProvider = epgSettingsProvider;
  }

  public static EpgDmaManagerFactory create(
      AppModule module,
      Provider<IpLocationManager> ipLocationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SharedPrefsManager> epgSettingsProvider) {
    return new EpgDmaManagerFactory(module, ipLocationManagerProvider, profileManagerProvider, epgSettingsProvider);
  }

  public static EpgDmaManager provideInstance(
      AppModule module,
      Provider<IpLocationManager> ipLocationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SharedPrefsManager> epgSettingsProvider) {
    // Providers are read left to right: the IP location manager first, then the profile manager,
    // then the SharedPrefsManager. If one throws, the rest are not asked and the module is not
    // called.
    return proxyProvideEpgDmaManager(module, ipLocationManagerProvider.get(), profileManagerProvider.get(), epgSettingsProvider.get());
  }

  public static EpgDmaManager proxyProvideEpgDmaManager(
      AppModule instance,
      IpLocationManager ipLocationManager,
      ProfileManager profileManager,
      SharedPrefsManager epgSettings) {
    return Preconditions.checkNotNull(instance.provideEpgDmaManager(ipLocationManager, profileManager, epgSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EpgDmaManager get() {
    return provideInstance(module, ipLocationManagerProvider, profileManagerProvider, epgSettingsProvider);
  }
}
