/*
 * Supplies the plain MobiRestConnector from RestConnectorModule.provideRestConnector, given a
 * context, MobiRestSettings, a ClientCache, an okhttp3 Cache and an AuthController. The factory
 * holds the module and one provider per dependency. get() passes them to provideInstance, which
 * resolves every provider once per call and then calls proxyProvideRestConnector, where the module
 * builds the connector and a null return raises a NullPointerException. It takes the same five
 * dependencies as the auth, no-retry and no-retry secure factories and differs only in the module
 * method it calls.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;

import app.client.ClientCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

import javax.inject.Provider;

public final class RestConnectorFactory implements Factory<MobiRestConnector> {
  public final RestConnectorModule module;

  public final Provider<Context> contextProvider;

  public final Provider<MobiRestSettings> settingsProvider;

  public final Provider<ClientCache> clientCacheProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<AuthController> authControllerProvider;

  public RestConnectorFactory(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.clientCacheProvider = clientCacheProvider;
    this.cacheProvider = cacheProvider;
    this.authControllerProvider = authControllerProvider;
  }

  public static RestConnectorFactory create(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    return new RestConnectorFactory(
        module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }

  public static MobiRestConnector provideInstance(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    // Providers are resolved left to right in parameter order. If one throws, the later providers
    // and the module are not called.
    return proxyProvideRestConnector(module, contextProvider.get(), settingsProvider.get(), clientCacheProvider.get(), cacheProvider.get(), authControllerProvider.get());
  }

  public static MobiRestConnector proxyProvideRestConnector(
      RestConnectorModule instance,
      Context context,
      MobiRestSettings settings,
      ClientCache clientCache,
      Cache cache,
      AuthController authController) {
    // A null from the module is refused with this message, not returned.
    return Preconditions.checkNotNull(instance.provideRestConnector(context, settings, clientCache, cache, authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    // No field caches the connector, so each call here reaches provideRestConnector again.
    return provideInstance(module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }
}
