/*
 * Supplies an Ipv6ConnectTester from AppModule.provideIpv6ConnectTester, a call with no
 * parameters. get() delegates through provideInstance to proxyProvideIpv6ConnectTester, which
 * invokes the held module on each call.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;

import app.network.ipv6.Ipv6ConnectTester;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Ipv6ConnectTesterFactory implements Factory<Ipv6ConnectTester> {
  public final AppModule module;

  public Ipv6ConnectTesterFactory(AppModule module) {
    this.module = module;
  }

  public static Ipv6ConnectTesterFactory create(AppModule module) {
    return new Ipv6ConnectTesterFactory(module);
  }

  public static Ipv6ConnectTester provideInstance(AppModule module) {
    return proxyProvideIpv6ConnectTester(module);
  }

  public static Ipv6ConnectTester proxyProvideIpv6ConnectTester(AppModule instance) {
    // If the module returns null, this throws a NullPointerException with the given message rather
    // than passing the null on.
    return Preconditions.checkNotNull(instance.provideIpv6ConnectTester(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Ipv6ConnectTester get() {
    return provideInstance(module);
  }
}
