/*
 * get() first obtains a Context from contextProvider, then passes it to provideClientCache. It
 * throws a NullPointerException with the shown message if the module returns null.
 */
package app.di.generated;

import android.content.Context;
import app.client.ClientCache;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls AppModule.provideClientCache on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_ClientCacheFactory implements Factory<ClientCache> {
  public final AppModule module;
  /**
   * Asked on each get(), so which Context arrives depends on how that provider is bound.
   */
  public final Provider<Context> contextProvider;

  public AppModule_ClientCacheFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClientCache get() {
    // If contextProvider.get() throws, the module is never called.
    return Preconditions.checkNotNull(module.provideClientCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ClientCacheFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ClientCacheFactory(module, contextProvider);
  }
}
