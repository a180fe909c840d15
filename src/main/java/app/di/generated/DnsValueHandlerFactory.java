/*
 * Supplies a DnsValueHandler by calling AppModule.provideDnsValueHandler, which takes no
 * arguments. get() routes through the static provideInstance and proxyProvideDnsValueHandler, so
 * callers can reach the module with or without a factory object.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;

import app.core.DnsValueHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DnsValueHandlerFactory implements Factory<DnsValueHandler> {
  public final AppModule module;

  public DnsValueHandlerFactory(AppModule module) {
    this.module = module;
  }

  public static DnsValueHandlerFactory create(AppModule module) {
    return new DnsValueHandlerFactory(module);
  }

  public static DnsValueHandler provideInstance(AppModule module) {
    return proxyProvideDnsValueHandler(module);
  }

  public static DnsValueHandler proxyProvideDnsValueHandler(AppModule instance) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // handler.
    return Preconditions.checkNotNull(instance.provideDnsValueHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DnsValueHandler get() {
    return provideInstance(module);
  }
}
