/*
 * When invoked, asks the presenter whether the content may be recorded and starts recording it
 * only if that check returns true.
 */
package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action0;

/**
 * Records the content if the user is allowed to record it.
 */
public final class ConditionalRecordingAction implements Action0 {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public ConditionalRecordingAction(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void call() {
        // The callback goes both to the check and to recordContent; when the check returns false,
        // this action does nothing further.
        if (presenter.isRecordingAllowed(content, callback)) {
            // allowed
            presenter.recordContent(content, callback);
        }
    }
}
