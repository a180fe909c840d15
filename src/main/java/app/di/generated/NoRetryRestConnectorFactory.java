/*
 * Wires the no-retry connector into injection. get() passes the stored module and five providers
 * to provideInstance, which resolves each provider once and calls
 * proxyProvideNoRetryRestConnector. That method is the only place the module runs, and it rejects
 * a null connector with a NullPointerException. The static methods let a caller build the
 * connector without creating a factory, either from a module and providers or from already
 * resolved values.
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

/**
 * Builds a MobiRestConnector through RestConnectorModule.provideNoRetryRestConnector. It takes the
 * same five dependencies as the other connector factories, the shared HTTP cache included, and only the
 * module method called differs. No instance is kept here.
 */
public final class NoRetryRestConnectorFactory implements Factory<MobiRestConnector> {
  public final RestConnectorModule module;

  public final Provider<Context> contextProvider;

  public final Provider<MobiRestSettings> settingsProvider;

  public final Provider<ClientCache> clientCacheProvider;

  /**
   * Provider of the HTTP cache; its value goes to the module's cache parameter and is separate
   * from the ClientCache provider above.
   */
  public final Provider<Cache> cacheProvider;

  public final Provider<AuthController> authControllerProvider;

  /**
   * Stores the module and providers without calling any of them, so building the factory triggers
   * no dependency creation.
   */
  public NoRetryRestConnectorFactory(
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

  public static NoRetryRestConnectorFactory create(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    return new NoRetryRestConnectorFactory(
        module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }

  public static MobiRestConnector provideInstance(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    // Arguments resolve left to right: context, settings, client cache, HTTP cache, then auth
    // controller. If one provider throws, the module is never reached.
    return proxyProvideNoRetryRestConnector(module, contextProvider.get(), settingsProvider.get(), clientCacheProvider.get(), cacheProvider.get(), authControllerProvider.get());
  }

  public static MobiRestConnector proxyProvideNoRetryRestConnector(
      RestConnectorModule instance,
      Context context,
      MobiRestSettings settings,
      ClientCache clientCache,
      Cache cache,
      AuthController authController) {
    // The module's result is checked here rather than in get(), so direct callers of this static
    // method get the same null guard.
    return Preconditions.checkNotNull(instance.provideNoRetryRestConnector(context, settings, clientCache, cache, authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }
}
