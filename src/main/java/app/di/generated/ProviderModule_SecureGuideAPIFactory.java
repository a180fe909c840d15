/*
 * Supplies the GuideAPI bound as the secure one. Each get() fetches a Context and a
 * MobiRestConnector and passes them to the module's provideSecureGuideAPI, which asks that
 * connector for a new service. A null result throws a NullPointerException.
 */
package app.di.generated;

import android.content.Context;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls ProviderModule.provideSecureGuideAPI on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class ProviderModule_SecureGuideAPIFactory implements Factory<GuideAPI> {
  public final ProviderModule module;
  public final Provider<Context> contextProvider;
  /**
   * provideSecureGuideAPI and provideGuideAPI build their result the same way. The connector
   * behind this provider is therefore the only thing that can make this GuideAPI differ from the
   * one from ProviderModule_GuideAPIFactory.
   */
  public final Provider<MobiRestConnector> restConnectorProvider;

  public ProviderModule_SecureGuideAPIFactory(ProviderModule module, Provider<Context> contextProvider, Provider<MobiRestConnector> restConnectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.restConnectorProvider = restConnectorProvider;
  }

  @Override
  public GuideAPI get() {
    return Preconditions.checkNotNull(module.provideSecureGuideAPI(contextProvider.get(), restConnectorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderModule_SecureGuideAPIFactory create(ProviderModule module, Provider<Context> contextProvider, Provider<MobiRestConnector> restConnectorProvider) {
    return new ProviderModule_SecureGuideAPIFactory(module, contextProvider, restConnectorProvider);
  }
}
