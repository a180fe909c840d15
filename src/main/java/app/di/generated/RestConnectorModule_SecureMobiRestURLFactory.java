/*
 * Dagger factory for the MobiRestURL that RestConnectorModule.provideSecureMobiRestUrl builds from
 * a MobiRestSettings; create() and the constructor store the module and the settings provider, and
 * get() joins them.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls RestConnectorModule.provideSecureMobiRestUrl on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class RestConnectorModule_SecureMobiRestURLFactory implements Factory<MobiRestURL> {
  public final RestConnectorModule module;
  public final Provider<MobiRestSettings> settingsProvider;

  public RestConnectorModule_SecureMobiRestURLFactory(RestConnectorModule module, Provider<MobiRestSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MobiRestURL get() {
    // The settings provider is asked on every call, before the module runs; a null URL from the
    // module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideSecureMobiRestUrl(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestConnectorModule_SecureMobiRestURLFactory create(RestConnectorModule module, Provider<MobiRestSettings> settingsProvider) {
    return new RestConnectorModule_SecureMobiRestURLFactory(module, settingsProvider);
  }
}
