/*
 * Supplies HostProperties from RestConnectorModule.provideHostProperties, which needs no other
 * dependencies. get(), provideInstance and proxyProvideHostProperties simply pass the held module
 * down to that call.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.RestConnectorModule;

import app.core.HostProperties;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HostPropertiesFactory implements Factory<HostProperties> {
  public final RestConnectorModule module;

  public HostPropertiesFactory(RestConnectorModule module) {
    this.module = module;
  }

  public static HostPropertiesFactory create(RestConnectorModule module) {
    return new HostPropertiesFactory(module);
  }

  public static HostProperties provideInstance(RestConnectorModule module) {
    return proxyProvideHostProperties(module);
  }

  public static HostProperties proxyProvideHostProperties(RestConnectorModule instance) {
    // Turns a null from the module into a NullPointerException carrying this message, so the
    // HostProperties handed out are never null.
    return Preconditions.checkNotNull(instance.provideHostProperties(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HostProperties get() {
    return provideInstance(module);
  }
}
