/*
 * Keeps the ExperimentProvider passed to its constructor in a public final field and has no other
 * state or behaviour.
 */
package app.experiment;

import app.experiment.provider.ExperimentProvider;

/**
 * The variants of the running experiments, from the experiment provider; built by the DI component.
 */
public class ExperimentModel {

    public final ExperimentProvider experimentProvider;

    public ExperimentModel(ExperimentProvider experimentProvider) {
        this.experimentProvider = experimentProvider;
    }
}
