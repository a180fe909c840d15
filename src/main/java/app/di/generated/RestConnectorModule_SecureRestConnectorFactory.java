/*
 * Dagger factory for the MobiRestConnector that RestConnectorModule.provideSecureRestConnector
 * builds from five dependencies: the Android Context, MobiRestSettings, ClientCache, an OkHttp
 * Cache and the AuthController. create() and the constructor only store the module and the five
 * providers, and nothing is resolved until get(). Each get() resolves all five and hands them to
 * the module method, so the providers' own scopes decide whether objects are shared between calls.
 */
package app.di.generated;

import android.content.Context;
import app.client.ClientCache;
import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import okhttp3.Cache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls RestConnectorModule.provideSecureRestConnector on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class RestConnectorModule_SecureRestConnectorFactory implements Factory<MobiRestConnector> {
  public final RestConnectorModule module;
  public final Provider<Context> contextProvider;
  public final Provider<MobiRestSettings> settingsProvider;
  public final Provider<ClientCache> clientCacheProvider;
  public final Provider<Cache> cacheProvider;
  public final Provider<AuthController> authControllerProvider;

  public RestConnectorModule_SecureRestConnectorFactory(RestConnectorModule module, Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider, Provider<ClientCache> clientCacheProvider, Provider<Cache> cacheProvider, Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.clientCacheProvider = clientCacheProvider;
    this.cacheProvider = cacheProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public MobiRestConnector get() {
    // Java evaluates arguments left to right, so the providers are asked in the order context,
    // settings, client cache, cache, auth controller; if one throws, the later ones are never
    // asked and the module is not called. A null connector ends in a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideSecureRestConnector(contextProvider.get(), settingsProvider.get(), clientCacheProvider.get(), cacheProvider.get(), authControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestConnectorModule_SecureRestConnectorFactory create(RestConnectorModule module, Provider<Context> contextProvider, Provider<MobiRestSettings> settingsProvider, Provider<ClientCache> clientCacheProvider, Provider<Cache> cacheProvider, Provider<AuthController> authControllerProvider) {
    return new RestConnectorModule_SecureRestConnectorFactory(module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }
}
