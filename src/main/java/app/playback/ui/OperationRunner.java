/*
 * Wraps an Operation in an rx Single whose value is its outcome.
 */
package app.playback.ui;

import app.core.operation.Operation;
import rx.Single;

/**
 * Runs an operation as a Single of its outcome: true when it succeeded, false when it failed.
 */
public class OperationRunner {

    public Single<Boolean> run(Operation operation) {
        // The operation runs on each subscription, not when run is called, so every subscriber
        // starts it again.
        return Single.fromEmitter(emitter -> operation.execute(new ResultCallback(this, emitter)));
    }
}
