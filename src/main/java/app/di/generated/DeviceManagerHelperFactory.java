/*
 * Builds a DeviceManagerHelper from the AppModule and five dependencies, each held as a Provider
 * so none is resolved until get() runs. get() hands the providers to provideInstance, which
 * resolves them in the order device manager, login controller, client config, shared prefs and
 * context, then passes the results to proxyProvideDeviceManagerHelper for the module call and null
 * check.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.device.DeviceManagerHelper;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import app.device.DeviceManager;
import app.util.SharedPrefsManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceManagerHelperFactory implements Factory<DeviceManagerHelper> {
  public final AppModule module;

  /**
   * When DaggerAppComponent builds this factory, every one of these providers is caching, so
   * repeated get() calls pass the same dependency objects.
   */
  public final Provider<DeviceManager> deviceManagerProvider;

  public final Provider<LoginController> loginControllerProvider;

  public final Provider<ClientConfig> clientConfigProvider;

  public final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  public final Provider<Context> contextProvider;

  public DeviceManagerHelperFactory(AppModule module,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.deviceManagerProvider = deviceManagerProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceManagerHelper get() {
    // Each call asks the module again; whether the result is shared depends on the wrapper around
    // this factory, which DaggerAppComponent makes caching.
    return provideInstance(module, deviceManagerProvider, loginControllerProvider, clientConfigProvider, sharedPrefsManagerProvider, contextProvider);
  }

  public static DeviceManagerHelperFactory create(AppModule module,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider,
      Provider<Context> contextProvider) {
    return new DeviceManagerHelperFactory(module, deviceManagerProvider, loginControllerProvider, clientConfigProvider, sharedPrefsManagerProvider, contextProvider);
  }

  public static DeviceManagerHelper provideInstance(AppModule module,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ClientConfig> clientConfigProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider,
      Provider<Context> contextProvider) {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // not asked and the module is not called.
    return proxyProvideDeviceManagerHelper(module, deviceManagerProvider.get(), loginControllerProvider.get(), clientConfigProvider.get(), sharedPrefsManagerProvider.get(), contextProvider.get());
  }

  /**
   * Takes resolved objects rather than providers, so a caller that already holds the dependencies
   * can build a helper directly; a null return throws NullPointerException.
   */
  public static DeviceManagerHelper proxyProvideDeviceManagerHelper(AppModule instance,
      DeviceManager deviceManager, LoginController loginController, ClientConfig clientConfig,
      SharedPrefsManager sharedPrefsManager, Context context) {
    return Preconditions.checkNotNull(instance.provideDeviceManagerHelper(deviceManager, loginController, clientConfig, sharedPrefsManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
