/*
 * Each get() calls provideProfileManager anew and passes its result through, throwing a
 * NullPointerException with the shown message on null.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.ProfileManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideProfileManager on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_ProfileManagerFactory implements Factory<ProfileManager> {
  /**
   * The only input; building the manager needs no other binding.
   */
  public final AppModule module;

  public AppModule_ProfileManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProfileManager get() {
    // Two get() calls give two module calls.
    return Preconditions.checkNotNull(module.provideProfileManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProfileManagerFactory create(AppModule module) {
    return new AppModule_ProfileManagerFactory(module);
  }
}
