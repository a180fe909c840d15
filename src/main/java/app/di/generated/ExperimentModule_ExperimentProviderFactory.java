/*
 * Produces an ExperimentProvider. Each get() fetches a Context and a LoginController from their
 * providers and passes both to the module's provideExperimentProvider, which constructs a new
 * ExperimentProvider. The module's result is checked, so a null throws a NullPointerException with
 * the message shown instead of being returned.
 */
package app.di.generated;

import android.content.Context;
import app.experiment.provider.ExperimentProvider;
import com.symerex.client.connect.core.login.LoginController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls ExperimentModule.provideExperimentProvider on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class ExperimentModule_ExperimentProviderFactory implements Factory<ExperimentProvider> {
  public final ExperimentModule module;
  public final Provider<Context> contextProvider;
  /**
   * This provider is read on every get(), so reusing one LoginController across calls relies on
   * the provider handed in here.
   */
  public final Provider<LoginController> loginControllerProvider;

  public ExperimentModule_ExperimentProviderFactory(ExperimentModule module, Provider<Context> contextProvider, Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override
  public ExperimentProvider get() {
    return Preconditions.checkNotNull(module.provideExperimentProvider(contextProvider.get(), loginControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExperimentModule_ExperimentProviderFactory create(ExperimentModule module, Provider<Context> contextProvider, Provider<LoginController> loginControllerProvider) {
    return new ExperimentModule_ExperimentProviderFactory(module, contextProvider, loginControllerProvider);
  }
}
