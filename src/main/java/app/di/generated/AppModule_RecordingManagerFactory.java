/*
 * get() passes through provideRecordingManager's result and turns a null into a
 * NullPointerException carrying the shown message; create simply calls the constructor.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.recording.RecordingManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideRecordingManager on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_RecordingManagerFactory implements Factory<RecordingManager> {
  /**
   * Fixed at construction; every get() reaches this module.
   */
  public final AppModule module;

  public AppModule_RecordingManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RecordingManager get() {
    // No result is remembered, so repeated get() calls repeat the module call.
    return Preconditions.checkNotNull(module.provideRecordingManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_RecordingManagerFactory create(AppModule module) {
    return new AppModule_RecordingManagerFactory(module);
  }
}
