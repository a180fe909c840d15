/*
 * Supplies DAIWrapper objects through Dagger's Factory interface by calling the AppModule's
 * provider method on every get() call.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;

import app.media.ads.DAIWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DAIWrapperFactory implements Factory<DAIWrapper> {
  public final AppModule module;

  public DAIWrapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DAIWrapper get() {
    return provideInstance(module);
  }

  public static DAIWrapperFactory create(AppModule module) {
    return new DAIWrapperFactory(module);
  }

  public static DAIWrapper provideInstance(AppModule module) {
    return proxyProvideDAIWrapper(module);
  }

  /**
   * If the module returns null, a NullPointerException is thrown here instead of null being handed
   * to the code that asked for the object.
   */
  public static DAIWrapper proxyProvideDAIWrapper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDAIWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
