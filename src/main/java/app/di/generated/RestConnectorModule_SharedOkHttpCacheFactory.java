/*
 * Dagger factory for the OkHttp Cache that RestConnectorModule.provideSharedOkHttpCache builds
 * from the Android Context; create() and the constructor store the module and the context
 * provider.
 */
package app.di.generated;

import android.content.Context;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import okhttp3.Cache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls RestConnectorModule.provideSharedOkHttpCache on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class RestConnectorModule_SharedOkHttpCacheFactory implements Factory<Cache> {
  public final RestConnectorModule module;
  public final Provider<Context> contextProvider;

  public RestConnectorModule_SharedOkHttpCacheFactory(RestConnectorModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // On every call the context provider is asked again and the module is called again with its
    // answer; a null Cache ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSharedOkHttpCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestConnectorModule_SharedOkHttpCacheFactory create(RestConnectorModule module, Provider<Context> contextProvider) {
    return new RestConnectorModule_SharedOkHttpCacheFactory(module, contextProvider);
  }
}
