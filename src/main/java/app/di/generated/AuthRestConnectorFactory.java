/*
 * Supplies a MobiRestConnector for dependency injection by handing
 * RestConnectorModule.provideAuthRestConnector a context, REST settings, a ClientCache, an okhttp3
 * HTTP Cache and an AuthController. The constructor and create store the module and five
 * providers. get() passes them to provideInstance, which resolves each provider once and forwards
 * the values to proxyProvideAuthRestConnector, where the module is called and a null result is
 * rejected. No field holds the built connector, so whether calls share one instance is up to the
 * module or the providers.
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

public final class AuthRestConnectorFactory implements Factory<MobiRestConnector> {
  public final RestConnectorModule module;

  public final Provider<Context> contextProvider;

  public final Provider<MobiRestSettings> settingsProvider;

  public final Provider<ClientCache> clientCacheProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<AuthController> authControllerProvider;

  public AuthRestConnectorFactory(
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

  /**
   * Static counterpart of the constructor with the same argument order. It adds no checks, so a
   * null provider surfaces as a NullPointerException only later, when provideInstance calls get()
   * on it.
   */
  public static AuthRestConnectorFactory create(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    return new AuthRestConnectorFactory(
        module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }

  public static MobiRestConnector provideInstance(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // context, settings, client cache, HTTP cache, auth controller. If one of them throws, the
    // later ones and the module are not called.
    return proxyProvideAuthRestConnector(module, contextProvider.get(), settingsProvider.get(), clientCacheProvider.get(), cacheProvider.get(), authControllerProvider.get());
  }

  public static MobiRestConnector proxyProvideAuthRestConnector(
      RestConnectorModule instance,
      Context context,
      MobiRestSettings settings,
      ClientCache clientCache,
      Cache cache,
      AuthController authController) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so callers of get() never receive a null connector.
    return Preconditions.checkNotNull(instance.provideAuthRestConnector(context, settings, clientCache, cache, authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }
}
