/*
 * Supplies a MobiRestURL built by RestConnectorModule.provideMobiRestUrl from MobiRestSettings.
 * The factory keeps the module and a settings provider. get() calls provideInstance, which reads
 * the settings once per call and passes them to proxyProvideMobiRestUrl, where the module is
 * invoked and a null URL becomes a NullPointerException. Because the settings are fetched on each
 * get(), each URL is built from whatever the provider returns at that moment.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobiRestUrlFactory implements Factory<MobiRestURL> {
  public final RestConnectorModule module;

  public final Provider<MobiRestSettings> settingsProvider;

  public MobiRestUrlFactory(RestConnectorModule module, Provider<MobiRestSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static MobiRestUrlFactory create(
      RestConnectorModule module, Provider<MobiRestSettings> settingsProvider) {
    return new MobiRestUrlFactory(module, settingsProvider);
  }

  public static MobiRestURL provideInstance(
      RestConnectorModule module, Provider<MobiRestSettings> settingsProvider) {
    return proxyProvideMobiRestUrl(module, settingsProvider.get());
  }

  public static MobiRestURL proxyProvideMobiRestUrl(
      RestConnectorModule instance, MobiRestSettings settings) {
    return Preconditions.checkNotNull(instance.provideMobiRestUrl(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestURL get() {
    return provideInstance(module, settingsProvider);
  }
}
