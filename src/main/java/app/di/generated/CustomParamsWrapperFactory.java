/*
 * Supplies CustomParamsWrapper objects by asking the AppModule for one each time get() runs,
 * implementing Dagger's Factory so a component can wrap it in a caching provider.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;

import app.media.ads.CustomParamsWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomParamsWrapperFactory implements Factory<CustomParamsWrapper> {
  public final AppModule module;

  public CustomParamsWrapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomParamsWrapper get() {
    return provideInstance(module);
  }

  public static CustomParamsWrapperFactory create(AppModule module) {
    return new CustomParamsWrapperFactory(module);
  }

  public static CustomParamsWrapper provideInstance(AppModule module) {
    return proxyProvideCustomParamsWrapper(module);
  }

  /**
   * A null result from the module becomes a NullPointerException carrying the message below, so
   * callers of get() never receive null.
   */
  public static CustomParamsWrapper proxyProvideCustomParamsWrapper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCustomParamsWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
