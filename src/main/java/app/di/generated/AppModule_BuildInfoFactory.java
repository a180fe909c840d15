/*
 * get() forwards to provideBuildInfo and turns a null answer into a NullPointerException with the
 * shown message; create is a static way to call the constructor.
 */
package app.di.generated;

import app.core.BuildInfo;
import com.symerex.client.connect.core.dependency.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AppModule.provideBuildInfo on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_BuildInfoFactory implements Factory<BuildInfo> {
  public final AppModule module;

  public AppModule_BuildInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BuildInfo get() {
    // The module is the only input; no other binding is needed to build this value.
    return Preconditions.checkNotNull(module.provideBuildInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_BuildInfoFactory create(AppModule module) {
    return new AppModule_BuildInfoFactory(module);
  }
}
