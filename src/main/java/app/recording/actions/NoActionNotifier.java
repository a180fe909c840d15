/*
 * When invoked, tells the presenter's view that no action was performed and hands it the callback;
 * nothing is retried and no status is reported to the callback here.
 */
package app.recording.actions;

import rx.functions.Action0;

/**
 * Notifies the view that no action was performed.
 */
public final class NoActionNotifier implements Action0 {

    public final RecordingActionBase presenter;
    public final RecordingActionListener callback;

    public NoActionNotifier(RecordingActionBase presenter, RecordingActionListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void call() {
        presenter.view.notifyNoActionPerformed(callback);
    }
}
