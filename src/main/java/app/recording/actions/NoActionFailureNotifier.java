package app.recording.actions;

import rx.functions.Action0;

/**
 * Notifies the view that no action was performed after a recording error.
 */
public final class NoActionFailureNotifier implements Action0 {

    public final RecordingActionBase presenter;
    public final RecordingActionListener callback;

    public NoActionFailureNotifier(RecordingActionBase presenter, RecordingActionListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void call() {
        // Makes the same view call as NoActionNotifier; RecordingErrorHandler passes this class as
        // the second action.
        presenter.view.notifyNoActionPerformed(callback);
    }
}
