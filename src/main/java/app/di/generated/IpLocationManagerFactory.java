/*
 * Supplies an IpLocationManager by calling AppModule.provideIpLocationManager with six
 * dependencies: a Context, a DeviceInfo, a LocationChecker, a ClientConfig, a ProfileManager and a
 * LoginController. The factory stores the module and one provider per dependency. get() passes
 * them to provideInstance, which pulls one value from each provider and calls
 * proxyProvideIpLocationManager, where the module runs and a null result is rejected. No manager
 * is held here, so whether successive get() calls share one manager depends on the module, not on
 * this class.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import app.di.location.IpLocationManager;
import app.util.DeviceInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IpLocationManagerFactory implements Factory<IpLocationManager> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  /**
   * Provider of DeviceInfo; its value is handed to the module's geoLookup parameter, which matches
   * this field's name.
   */
  public final Provider<DeviceInfo> geoLookupProvider;

  public final Provider<LocationChecker> locationCheckerProvider;

  public final Provider<ClientConfig> clientConfigProvider;

  public final Provider<ProfileManager> profileManagerProvider;

  public final Provider<LoginController> loginControllerProvider;

  /**
   * Only stores the arguments. No provider is called until get(), so constructing the factory
   * creates none of the dependencies.
   */
  public IpLocationManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> geoLookupProvider,
      Provider<LocationChecker> locationCheckerProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.geoLookupProvider = geoLookupProvider;
    this.locationCheckerProvider = locationCheckerProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  public static IpLocationManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> geoLookupProvider,
      Provider<LocationChecker> locationCheckerProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LoginController> loginControllerProvider) {
    return new IpLocationManagerFactory(module, contextProvider, geoLookupProvider, locationCheckerProvider, clientConfigProvider, profileManagerProvider, loginControllerProvider);
  }

  public static IpLocationManager provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> geoLookupProvider,
      Provider<LocationChecker> locationCheckerProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LoginController> loginControllerProvider) {
    // Arguments are evaluated left to right, so the six providers are queried in declaration
    // order, from the context provider to the login controller provider. An exception in one
    // leaves the later providers unqueried and the module uncalled.
    return proxyProvideIpLocationManager(module, contextProvider.get(), geoLookupProvider.get(), locationCheckerProvider.get(), clientConfigProvider.get(), profileManagerProvider.get(), loginControllerProvider.get());
  }

  public static IpLocationManager proxyProvideIpLocationManager(
      AppModule instance,
      Context context,
      DeviceInfo geoLookup,
      LocationChecker locationChecker,
      ClientConfig clientConfig,
      ProfileManager profileManager,
      LoginController loginController) {
    // Preconditions.checkNotNull raises a NullPointerException with this text when the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideIpLocationManager(context, geoLookup, locationChecker, clientConfig, profileManager, loginController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IpLocationManager get() {
    return provideInstance(module, contextProvider, geoLookupProvider, locationCheckerProvider, clientConfigProvider, profileManagerProvider, loginControllerProvider);
  }
}
