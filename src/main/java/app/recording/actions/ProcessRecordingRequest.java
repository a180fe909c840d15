package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action0;

/**
 * Checks the purchase status of the content and starts recording it when the check passes.
 */
public final class ProcessRecordingRequest implements Action0 {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public ProcessRecordingRequest(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    /**
     * Nothing is recorded on a nonzero error reason from the check; the status then reaches the
     * original callback through PurchaseStatusListener.
     */
    @Override
    public void call() {
        // the listener starts the recording on success, otherwise it passes the status on.
        presenter.checkPurchaseStatus(content, new PurchaseStatusListener(presenter, content, callback));
    }
}
