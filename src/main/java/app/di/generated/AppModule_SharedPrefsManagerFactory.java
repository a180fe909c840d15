/*
 * Supplies a SharedPrefsManager by forwarding each get() to the module's
 * provideSharedPrefsManager, which takes no inputs. A null from the module raises a
 * NullPointerException carrying the message shown.
 */
package app.di.generated;

import app.util.SharedPrefsManager;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideSharedPrefsManager on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_SharedPrefsManagerFactory implements Factory<SharedPrefsManager> {
  public final AppModule module;

  public AppModule_SharedPrefsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPrefsManager get() {
    return Preconditions.checkNotNull(module.provideSharedPrefsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; a null module is accepted here and only fails when get() runs.
   */
  public static AppModule_SharedPrefsManagerFactory create(AppModule module) {
    return new AppModule_SharedPrefsManagerFactory(module);
  }
}
