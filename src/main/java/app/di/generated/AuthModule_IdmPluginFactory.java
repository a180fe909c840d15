/*
 * Supplies an IdmPlugin by forwarding get() to the module's provideIdmPlugin, which builds a fresh
 * plug-in per call. A null result becomes a NullPointerException.
 */
package app.di.generated;

import app.auth.IdmPlugin;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AuthModule.provideIdmPlugin on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AuthModule_IdmPluginFactory implements Factory<IdmPlugin> {
  public final AuthModule module;

  public AuthModule_IdmPluginFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public IdmPlugin get() {
    // No providers are consulted, because the plug-in has no dependencies.
    return Preconditions.checkNotNull(module.provideIdmPlugin(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthModule_IdmPluginFactory create(AuthModule module) {
    return new AuthModule_IdmPluginFactory(module);
  }
}
