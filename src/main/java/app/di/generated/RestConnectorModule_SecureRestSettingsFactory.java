/*
 * Dagger factory for the second MobiRestSettings binding, the one
 * RestConnectorModule.provideSecureRestSettings returns; like the plain settings factory, it needs
 * only the module passed to create() or the constructor.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls RestConnectorModule.provideSecureRestSettings on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class RestConnectorModule_SecureRestSettingsFactory implements Factory<MobiRestSettings> {
  public final RestConnectorModule module;

  public RestConnectorModule_SecureRestSettingsFactory(RestConnectorModule module) {
    this.module = module;
  }

  @Override
  public MobiRestSettings get() {
    // A null result from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideSecureRestSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestConnectorModule_SecureRestSettingsFactory create(RestConnectorModule module) {
    return new RestConnectorModule_SecureRestSettingsFactory(module);
  }
}
