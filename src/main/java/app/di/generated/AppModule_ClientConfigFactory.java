/*
 * get() returns the module's provideClientConfig result as it comes, or throws a
 * NullPointerException with the shown message if that is null; create and the constructor are
 * interchangeable.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideClientConfig on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_ClientConfigFactory implements Factory<ClientConfig> {
  public final AppModule module;

  public AppModule_ClientConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ClientConfig get() {
    // Each get() calls the provider method again rather than reusing an earlier result.
    return Preconditions.checkNotNull(module.provideClientConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ClientConfigFactory create(AppModule module) {
    return new AppModule_ClientConfigFactory(module);
  }
}
