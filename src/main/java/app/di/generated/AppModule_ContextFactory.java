/*
 * get() returns the module's provideContext result, and throws a NullPointerException with the
 * shown message when it is null.
 */
package app.di.generated;

import android.content.Context;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideContext on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_ContextFactory implements Factory<Context> {
  public final AppModule module;

  public AppModule_ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each call reaches the module again; nothing is remembered between calls.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ContextFactory create(AppModule module) {
    return new AppModule_ContextFactory(module);
  }
}
