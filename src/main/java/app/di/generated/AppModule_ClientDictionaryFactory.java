/*
 * Forwards get() to provideClientDictionary and rejects a null result with a NullPointerException
 * carrying the shown message.
 */
package app.di.generated;

import app.core.config.dictionary.ClientDictionary;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideClientDictionary on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_ClientDictionaryFactory implements Factory<ClientDictionary> {
  /**
   * The only dependency; no other provider is consulted.
   */
  public final AppModule module;

  public AppModule_ClientDictionaryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ClientDictionary get() {
    // Called on every get(), so a caller that needs one shared dictionary must reuse the first
    // result.
    return Preconditions.checkNotNull(module.provideClientDictionary(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ClientDictionaryFactory create(AppModule module) {
    return new AppModule_ClientDictionaryFactory(module);
  }
}
