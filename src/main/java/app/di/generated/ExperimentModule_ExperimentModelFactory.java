/*
 * Supplies an ExperimentModel by resolving the ExperimentProvider binding at each get() and
 * handing it to the module's provideExperimentModel. A null model throws a NullPointerException.
 */
package app.di.generated;

import app.experiment.ExperimentModel;
import app.experiment.provider.ExperimentProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls ExperimentModule.provideExperimentModel on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class ExperimentModule_ExperimentModelFactory implements Factory<ExperimentModel> {
  public final ExperimentModule module;
  /**
   * Through ExperimentProvider this binding can depend on the LoginController, so a failure
   * anywhere in that chain can surface from this get().
   */
  public final Provider<ExperimentProvider> experimentProviderProvider;

  public ExperimentModule_ExperimentModelFactory(ExperimentModule module, Provider<ExperimentProvider> experimentProviderProvider) {
    this.module = module;
    this.experimentProviderProvider = experimentProviderProvider;
  }

  @Override
  public ExperimentModel get() {
    return Preconditions.checkNotNull(module.provideExperimentModel(experimentProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static ExperimentModule_ExperimentModelFactory create(ExperimentModule module, Provider<ExperimentProvider> experimentProviderProvider) {
    return new ExperimentModule_ExperimentModelFactory(module, experimentProviderProvider);
  }
}
