/*
 * get() returns whatever provideObfuCoder yields on that call; a null result becomes a
 * NullPointerException with the shown message.
 */
package app.di.generated;

import app.coder.ObfuCoder;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideObfuCoder on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_ObfuCoderFactory implements Factory<ObfuCoder> {
  public final AppModule module;

  public AppModule_ObfuCoderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ObfuCoder get() {
    // Nothing is cached between calls; create is only a static route to the constructor.
    return Preconditions.checkNotNull(module.provideObfuCoder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ObfuCoderFactory create(AppModule module) {
    return new AppModule_ObfuCoderFactory(module);
  }
}
