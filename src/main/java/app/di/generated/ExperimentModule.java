/*
 * Builds the experiment objects as a chain. ExperimentProvider needs a Context and the
 * LoginController, and ExperimentModel wraps that provider, so the model sits downstream of
 * sign-in.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;

import app.experiment.ExperimentModel;
import app.experiment.provider.ExperimentProvider;

/**
 * Experiment bindings: which variant of an experiment this user sees.
 */
public class ExperimentModule {

  public ExperimentProvider provideExperimentProvider(Context context, LoginController loginController) {
    return new ExperimentProvider(context, loginController);
  }

  public ExperimentModel provideExperimentModel(ExperimentProvider experimentProvider) {
    return new ExperimentModel(experimentProvider);
  }
}
