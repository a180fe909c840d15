/*
 * Supplies HlsUrlManager objects from a MediaModule. The Context provider is stored unresolved and
 * asked for its Context only when get() runs.
 */
package app.di.generated;

import android.content.Context;

import app.media.HlsUrlManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HlsUrlManagerFactory implements Factory<HlsUrlManager> {
  public final MediaModule mediaModule;

  public final Provider<Context> contextProvider;

  public HlsUrlManagerFactory(MediaModule mediaModule, Provider<Context> contextProvider) {
    this.mediaModule = mediaModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public HlsUrlManager get() {
    return provideInstance(mediaModule, contextProvider);
  }

  public static HlsUrlManagerFactory create(MediaModule mediaModule,
      Provider<Context> contextProvider) {
    return new HlsUrlManagerFactory(mediaModule, contextProvider);
  }

  /**
   * The Context is resolved before the module is called, so a failing context provider stops the
   * build before the module runs.
   */
  public static HlsUrlManager provideInstance(MediaModule mediaModule,
      Provider<Context> contextProvider) {
    return proxyProvideHlsUrlManager(mediaModule, contextProvider.get());
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so an
   * HlsUrlManager is never null.
   */
  public static HlsUrlManager proxyProvideHlsUrlManager(MediaModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideHlsUrlManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
