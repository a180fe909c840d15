/*
 * get() hands back whatever the module's provider method returns on that call, and fails with a
 * NullPointerException carrying the shown message if it is null. create is just the constructor in
 * static form.
 */
package app.di.generated;

import app.alexa.AlexaManager;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideAlexaManager on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_AlexaManagerFactory implements Factory<AlexaManager> {
  public final AppModule module;

  public AppModule_AlexaManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AlexaManager get() {
    // Two get() calls mean two provider calls.
    return Preconditions.checkNotNull(module.provideAlexaManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_AlexaManagerFactory create(AppModule module) {
    return new AppModule_AlexaManagerFactory(module);
  }
}
