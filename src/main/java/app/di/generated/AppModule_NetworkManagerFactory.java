/*
 * get() delegates to provideNetworkManager on each call and rejects null with a
 * NullPointerException carrying the shown message; create builds the factory from the module
 * alone.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.util.NetworkManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideNetworkManager on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_NetworkManagerFactory implements Factory<NetworkManager> {
  public final AppModule module;

  public AppModule_NetworkManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    // A second get() calls the module again rather than returning the first result.
    return Preconditions.checkNotNull(module.provideNetworkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_NetworkManagerFactory create(AppModule module) {
    return new AppModule_NetworkManagerFactory(module);
  }
}
