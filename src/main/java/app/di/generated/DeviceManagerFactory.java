/*
 * Supplies DeviceManager objects from the AppModule on each get(); in DaggerAppComponent the
 * factory is wrapped so the module method runs once.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;

import app.device.DeviceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManagerFactory implements Factory<DeviceManager> {
  public final AppModule module;

  public DeviceManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceManager get() {
    return provideInstance(module);
  }

  public static DeviceManagerFactory create(AppModule module) {
    return new DeviceManagerFactory(module);
  }

  public static DeviceManager provideInstance(AppModule module) {
    return proxyProvideDeviceManager(module);
  }

  /**
   * Turns a null module result into a NullPointerException with the message below, so a null
   * DeviceManager never reaches injected code.
   */
  public static DeviceManager proxyProvideDeviceManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDeviceManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
