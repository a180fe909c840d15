/*
 * Supplies a NetworksDataProvider by fetching a GuideAPI at each get() and passing it to the
 * module's provideNetworksDataProvider. A null result throws a NullPointerException.
 */
package app.di.generated;

import app.networks.NetworksDataProvider;
import com.symerex.client.rest.GuideAPI;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls NetworkModule.provideNetworksDataProvider on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class NetworkModule_NetworksDataProviderFactory implements Factory<NetworksDataProvider> {
  public final NetworkModule module;
  /**
   * The component holds a plain and a secure GuideAPI binding of the same type, so which one
   * reaches the data provider depends on the provider wired in here.
   */
  public final Provider<GuideAPI> guideAPIProvider;

  public NetworkModule_NetworksDataProviderFactory(NetworkModule module, Provider<GuideAPI> guideAPIProvider) {
    this.module = module;
    this.guideAPIProvider = guideAPIProvider;
  }

  @Override
  public NetworksDataProvider get() {
    return Preconditions.checkNotNull(module.provideNetworksDataProvider(guideAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static NetworkModule_NetworksDataProviderFactory create(NetworkModule module, Provider<GuideAPI> guideAPIProvider) {
    return new NetworkModule_NetworksDataProviderFactory(module, guideAPIProvider);
  }
}
