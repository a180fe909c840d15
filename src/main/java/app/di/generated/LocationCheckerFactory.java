/*
 * Supplies a LocationChecker by passing a Context to AppModule.provideLocationChecker. get() hands
 * the stored module and context provider to provideInstance, which takes one Context from the
 * provider and calls proxyProvideLocationChecker. There the module builds the checker, and a null
 * result raises a NullPointerException. No checker is kept between calls.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.location.LocationChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationCheckerFactory implements Factory<LocationChecker> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public LocationCheckerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LocationCheckerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new LocationCheckerFactory(module, contextProvider);
  }

  public static LocationChecker provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // The context provider is queried on each call, not when the factory is constructed.
    return proxyProvideLocationChecker(module, contextProvider.get());
  }

  public static LocationChecker proxyProvideLocationChecker(
      AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideLocationChecker(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationChecker get() {
    return provideInstance(module, contextProvider);
  }
}
