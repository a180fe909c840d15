/*
 * Supplies an Aggregator by fetching a MobiRestConnector at each get() and passing it to the
 * module's provideAggregator. A null result throws a NullPointerException.
 */
package app.di.generated;

import app.aggregator.Aggregator;
import com.symerex.client.rest.MobiRestConnector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls NetworkModule.provideAggregator on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class NetworkModule_AggregatorFactory implements Factory<Aggregator> {
  public final NetworkModule module;
  /**
   * The component exposes several MobiRestConnector bindings, so the provider passed here alone
   * fixes which connector the Aggregator talks through.
   */
  public final Provider<MobiRestConnector> restConnectorProvider;

  public NetworkModule_AggregatorFactory(NetworkModule module, Provider<MobiRestConnector> restConnectorProvider) {
    this.module = module;
    this.restConnectorProvider = restConnectorProvider;
  }

  @Override
  public Aggregator get() {
    return Preconditions.checkNotNull(module.provideAggregator(restConnectorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor with these arguments.
   */
  public static NetworkModule_AggregatorFactory create(NetworkModule module, Provider<MobiRestConnector> restConnectorProvider) {
    return new NetworkModule_AggregatorFactory(module, restConnectorProvider);
  }
}
