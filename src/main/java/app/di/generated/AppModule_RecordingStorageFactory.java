/*
 * Builds a RecordingStorage by asking contextProvider for a Context at each get() and passing that
 * Context to the module's provideRecordingStorage. A null result from the module throws a
 * NullPointerException with the message shown rather than being returned.
 */
package app.di.generated;

import android.content.Context;
import app.recording.actions.storage.RecordingStorage;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls AppModule.provideRecordingStorage on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_RecordingStorageFactory implements Factory<RecordingStorage> {
  public final AppModule module;
  /**
   * This provider is queried anew on each get(), so the Context comes from whatever it yields at
   * that moment, not at construction time.
   */
  public final Provider<Context> contextProvider;

  public AppModule_RecordingStorageFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordingStorage get() {
    return Preconditions.checkNotNull(module.provideRecordingStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_RecordingStorageFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_RecordingStorageFactory(module, contextProvider);
  }
}
