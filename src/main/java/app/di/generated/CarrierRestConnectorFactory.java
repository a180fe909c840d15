package app.di.generated;

import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.rest.MobiRestConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the carrier MobiRestConnector. Unlike the other connector factories, its module method
 * takes no context, settings, client cache, HTTP cache or auth controller.
 */
public final class CarrierRestConnectorFactory implements Factory<MobiRestConnector> {
  public final RestConnectorModule module;

  public CarrierRestConnectorFactory(RestConnectorModule module) {
    this.module = module;
  }

  public static CarrierRestConnectorFactory create(RestConnectorModule module) {
    return new CarrierRestConnectorFactory(module);
  }

  public static MobiRestConnector provideInstance(RestConnectorModule module) {
    return proxyProvideCarrierRestConnector(module);
  }

  public static MobiRestConnector proxyProvideCarrierRestConnector(RestConnectorModule instance) {
    // A null result throws a NullPointerException with this message rather than being handed on.
    return Preconditions.checkNotNull(instance.provideCarrierRestConnector(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobiRestConnector get() {
    return provideInstance(module);
  }
}
