package app.playback.ui;

import app.core.operation.Operation;

/**
 * Turns an operation's outcome into a boolean success value. A failure arrives as FALSE, never as
 * an error.
 */
public class ResultCallback
        implements Operation.Callback {

    public final p.j_2 callback;

    public ResultCallback(OperationRunner owner, p.j_2 subscriber) {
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
