/*
 * Supplies DashUrlManager objects from a MediaModule. The Context is not fetched when the factory
 * is created, only when get() runs, after which the module builds the manager from it.
 */
package app.di.generated;

import android.content.Context;

import app.media.DashUrlManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashUrlManagerFactory implements Factory<DashUrlManager> {
  public final MediaModule mediaModule;

  public final Provider<Context> contextProvider;

  public DashUrlManagerFactory(MediaModule mediaModule, Provider<Context> contextProvider) {
    this.mediaModule = mediaModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public DashUrlManager get() {
    return provideInstance(mediaModule, contextProvider);
  }

  public static DashUrlManagerFactory create(MediaModule mediaModule,
      Provider<Context> contextProvider) {
    return new DashUrlManagerFactory(mediaModule, contextProvider);
  }

  /**
   * Resolves the Context first, so if the context provider throws, the module method is never
   * called.
   */
  public static DashUrlManager provideInstance(MediaModule mediaModule,
      Provider<Context> contextProvider) {
    return proxyProvideDashUrlManager(mediaModule, contextProvider.get());
  }

  /**
   * Null from the module becomes a NullPointerException carrying the message below, so a
   * DashUrlManager is never null.
   */
  public static DashUrlManager proxyProvideDashUrlManager(MediaModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDashUrlManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
