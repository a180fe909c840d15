/*
 * Provides the no-retry secure connector for injection. get() forwards the module and the five
 * stored providers to provideInstance, which takes one value from each provider and hands them to
 * proxyProvideNoRetrySecureRestConnector. Only that method calls the module, and it turns a null
 * result into a NullPointerException with a fixed message. Callers that already hold resolved
 * dependencies can call that static method directly and skip the providers.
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
 * Builds a MobiRestConnector through RestConnectorModule.provideNoRetrySecureRestConnector. Its
 * dependency list matches the other connector factories, the shared HTTP cache included, and only the module
 * method differs. Nothing is cached, so every get() calls it again.
 */
public final class NoRetrySecureRestConnectorFactory implements Factory<MobiRestConnector> {
  public final RestConnectorModule module;

  public final Provider<Context> contextProvider;

  public final Provider<MobiRestSettings> settingsProvider;

  public final Provider<ClientCache> clientCacheProvider;

  /**
   * Provider of the okhttp3 Cache that is passed as the module's cache argument, distinct from the
   * ClientCache provider.
   */
  public final Provider<Cache> cacheProvider;

  public final Provider<AuthController> authControllerProvider;

  public NoRetrySecureRestConnectorFactory(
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
   * Static twin of the constructor with the same parameter order. It does no validation, so a null
   * provider shows up as a NullPointerException in provideInstance.
   */
  public static NoRetrySecureRestConnectorFactory create(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    return new NoRetrySecureRestConnectorFactory(
        module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }

  public static MobiRestConnector provideInstance(
      RestConnectorModule module,
      Provider<Context> contextProvider,
      Provider<MobiRestSettings> settingsProvider,
      Provider<ClientCache> clientCacheProvider,
      Provider<Cache> cacheProvider,
      Provider<AuthController> authControllerProvider) {
    // Java evaluates these calls in order, from the context provider to the auth controller
    // provider. A provider that throws stops the remaining providers and the module call.
    return proxyProvideNoRetrySecureRestConnector(module, contextProvider.get(), settingsProvider.get(), clientCacheProvider.get(), cacheProvider.get(), authControllerProvider.get());
  }

  public static MobiRestConnector proxyProvideNoRetrySecureRestConnector(
      RestConnectorModule instance,
      Context context,
      MobiRestSettings settings,
      ClientCache clientCache,
      Cache cache,
      AuthController authController) {
    // With the null check placed here, both get() and direct static callers receive either a
    // non-null connector or an exception.
    return Preconditions.checkNotNull(instance.provideNoRetrySecureRestConnector(context, settings, clientCache, cache, authController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module, contextProvider, settingsProvider, clientCacheProvider, cacheProvider, authControllerProvider);
  }
}
