/*
 * Produces a LoginController from four upstream bindings. get() resolves the AuthController,
 * ProfileManager, DeviceManager and ClientDictionary providers in that order and passes the
 * results to the module's provideLoginController. If authControllerProvider is backed by
 * AuthModule_AuthControllerFactory, which also reads a ProfileManager, one get() can request a
 * ProfileManager twice. Whether both requests return the same object then depends on how that
 * provider is scoped.
 */
package app.di.generated;

import app.core.config.dictionary.ClientDictionary;
import app.device.DeviceManager;
import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls AuthModule.provideLoginController on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AuthModule_LoginControllerFactory implements Factory<LoginController> {
  public final AuthModule module;
  public final Provider<AuthController> authControllerProvider;
  public final Provider<ProfileManager> profileManagerProvider;
  public final Provider<DeviceManager> deviceManagerProvider;
  public final Provider<ClientDictionary> clientDictionaryProvider;

  public AuthModule_LoginControllerFactory(AuthModule module, Provider<AuthController> authControllerProvider, Provider<ProfileManager> profileManagerProvider, Provider<DeviceManager> deviceManagerProvider, Provider<ClientDictionary> clientDictionaryProvider) {
    this.module = module;
    this.authControllerProvider = authControllerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.clientDictionaryProvider = clientDictionaryProvider;
  }

  @Override
  public LoginController get() {
    // Java evaluates arguments left to right. A failure while building the AuthController
    // therefore ends the call before the other three providers are touched.
    return Preconditions.checkNotNull(module.provideLoginController(authControllerProvider.get(), profileManagerProvider.get(), deviceManagerProvider.get(), clientDictionaryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same five arguments as the constructor, in the same order. Every provider has a
   * distinct type, so swapping two of them would not compile.
   */
  public static AuthModule_LoginControllerFactory create(AuthModule module, Provider<AuthController> authControllerProvider, Provider<ProfileManager> profileManagerProvider, Provider<DeviceManager> deviceManagerProvider, Provider<ClientDictionary> clientDictionaryProvider) {
    return new AuthModule_LoginControllerFactory(module, authControllerProvider, profileManagerProvider, deviceManagerProvider, clientDictionaryProvider);
  }
}
