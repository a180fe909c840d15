package app.recording.actions;

import rx.functions.Action1;

/**
 * Error handler for modal requests: shows the error with a retry option and reports the failure.
 */
public final class ModalErrorHandler implements Action1<Throwable> {

    public final RecordingActionBase presenter;
    public final PendingRequest pending;
    public final RecordingActionListener callback;

    public ModalErrorHandler(RecordingActionBase presenter, PendingRequest pending, RecordingActionListener callback) {
        this.presenter = presenter;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void call(Throwable e) {
        presenter.view.hideModalSpinner();
        // No cancel action is given. Retry resends the pending request with the same callback.
        presenter.view.handleError(e,
                () -> presenter.retryPendingRequest(pending, callback),
                null);
        // The callback is told of failure with reason 4 whether or not a retry follows.
        callback.onStatusChanged(false, 4);
    }
}
