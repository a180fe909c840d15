/*
 * Passes an error from loading purchased content to handleRecordingError, with a retry that runs
 * the whole purchase check again and a fallback that reports that no action was taken.
 */
package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action1;

/**
 * Error handler for loading purchased content before recording it.
 */
public final class RecordingErrorHandler implements Action1 {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public RecordingErrorHandler(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void call(Object e) {
        // The raw Action1 receives an Object, so the cast requires the emitted value to be a
        // Throwable; any other value throws ClassCastException.
        presenter.handleRecordingError((Throwable) e,
                new PurchaseVerifier(presenter, content, callback),
                new NoActionFailureNotifier(presenter, callback));
    }
}
