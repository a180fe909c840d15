package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Listener for the purchase status check: starts the recording when no error was reported,
 * otherwise passes the status on to the wrapped callback.
 */
public final class PurchaseStatusListener implements RecordingActionListener {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public PurchaseStatusListener(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(boolean success, int errorReason) {
        // Only errorReason decides; when it is 0 recording starts even if success is false.
        if (errorReason == 0) {
            // no errors, start the recording.
            presenter.startRecording(content, callback);
        } else {
            // A nonzero reason skips recording and reaches the wrapped callback with both values
            // unchanged.
            callback.onStatusChanged(success, errorReason);
        }
    }
}
