/*
 * Supplies an IPChecker by giving AppModule.provideIpChecker an AuthController and a
 * NetworkManager. The module and the two providers are stored at construction. get() forwards them
 * to provideInstance, which resolves both providers, AuthController first, and calls
 * proxyProvideIpChecker. That method invokes the module and throws a NullPointerException if the
 * module returns null. Nothing is cached in the factory, so repeated get() calls repeat the module
 * call.
 */
package app.di.generated;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.IPChecker;
import com.symerex.client.connect.core.util.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IpCheckerFactory implements Factory<IPChecker> {
  public final AppModule module;

  public final Provider<AuthController> authControllerProvider;

  public final Provider<NetworkManager> networkManagerProvider;

  public IpCheckerFactory(
      AppModule module,
      Provider<AuthController> authControllerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.authControllerProvider = authControllerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  public static IpCheckerFactory create(
      AppModule module,
      Provider<AuthController> authControllerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    // Equivalent to the constructor. No argument is checked here, so a null provider fails with a
    // NullPointerException only when get() dereferences it.
    return new IpCheckerFactory(module, authControllerProvider, networkManagerProvider);
  }

  public static IPChecker provideInstance(
      AppModule module,
      Provider<AuthController> authControllerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return proxyProvideIpChecker(module, authControllerProvider.get(), networkManagerProvider.get());
  }

  public static IPChecker proxyProvideIpChecker(
      AppModule instance,
      AuthController authController,
      NetworkManager networkManager) {
    return Preconditions.checkNotNull(instance.provideIpChecker(authController, networkManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IPChecker get() {
    return provideInstance(module, authControllerProvider, networkManagerProvider);
  }
}
