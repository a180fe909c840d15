/*
 * Supplies DeviceInfo objects by calling the AppModule's provider method on each get(), and leaves
 * caching to whatever wraps this factory.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;

import app.util.DeviceInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  public final AppModule module;

  public DeviceInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfo get() {
    return provideInstance(module);
  }

  public static DeviceInfoFactory create(AppModule module) {
    return new DeviceInfoFactory(module);
  }

  public static DeviceInfo provideInstance(AppModule module) {
    return proxyProvideDeviceInfo(module);
  }

  /**
   * A null DeviceInfo from the module is rejected with NullPointerException instead of being
   * returned to the caller.
   */
  public static DeviceInfo proxyProvideDeviceInfo(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
