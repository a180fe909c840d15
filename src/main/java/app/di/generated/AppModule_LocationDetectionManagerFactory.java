/*
 * get() asks provideLocationDetectionManager for its value and returns it unchanged; a null result
 * raises a NullPointerException with the shown message.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.location.LocationDetectionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideLocationDetectionManager on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_LocationDetectionManagerFactory implements Factory<LocationDetectionManager> {
  /**
   * Set once, by the constructor or by create, which does nothing more than call the constructor.
   */
  public final AppModule module;

  public AppModule_LocationDetectionManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationDetectionManager get() {
    // Every get() repeats the module call.
    return Preconditions.checkNotNull(module.provideLocationDetectionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_LocationDetectionManagerFactory create(AppModule module) {
    return new AppModule_LocationDetectionManagerFactory(module);
  }
}
