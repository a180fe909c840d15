/*
 * Supplies an ImageSizeOptimizer by fetching ClientConfig at each get() and passing it to the
 * module's provideImageSizeOptimizer. A null result throws a NullPointerException.
 */
package app.di.generated;

import app.util.ImageSizeOptimizer;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls NetworkModule.provideImageSizeOptimizer on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class NetworkModule_ImageSizeOptimizerFactory implements Factory<ImageSizeOptimizer> {
  public final NetworkModule module;
  /**
   * ClientConfig is fetched when get() runs, not when the factory is built, so the optimiser
   * receives whatever this provider returns at that time.
   */
  public final Provider<ClientConfig> clientConfigProvider;

  public NetworkModule_ImageSizeOptimizerFactory(NetworkModule module, Provider<ClientConfig> clientConfigProvider) {
    this.module = module;
    this.clientConfigProvider = clientConfigProvider;
  }

  @Override
  public ImageSizeOptimizer get() {
    return Preconditions.checkNotNull(module.provideImageSizeOptimizer(clientConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; neither checks its arguments for null.
   */
  public static NetworkModule_ImageSizeOptimizerFactory create(NetworkModule module, Provider<ClientConfig> clientConfigProvider) {
    return new NetworkModule_ImageSizeOptimizerFactory(module, clientConfigProvider);
  }
}
