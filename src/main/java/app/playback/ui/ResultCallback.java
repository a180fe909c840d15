/*
 * Adapts an operation callback to a Single emitter: success emits true and failure emits false, so
 * a failed operation never becomes an error signal.
 */
package app.playback.ui;

import app.core.operation.Operation;

public class ResultCallback
        implements Operation.Callback {

    public final rx.SingleEmitter<Boolean> callback;

    public ResultCallback(OperationRunner owner, rx.SingleEmitter<Boolean> subscriber) {
        this.callback = subscriber;
    }

    @Override
    public void onFail() {
        this.callback.onSuccess(Boolean.FALSE);
    }

    @Override
    public void onSuccess() {
        this.callback.onSuccess(Boolean.TRUE);
    }
}
