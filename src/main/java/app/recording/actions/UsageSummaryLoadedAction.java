/*
 * Forms the step after sign-in on the record path: handleNextRecordingAction hands it to
 * loginAndSelectProfile. It builds a ConditionalRecordingAction to carry on with the request,
 * which runs either at once or behind the low-time alert.
 */
package app.recording.actions;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;

import rx.functions.Action0;

/**
 * Continues a record request once the storage usage is loaded: with little recording time left
 * (recording_hours_warning_threshold hours or less) the user is warned first.
 */
public final class UsageSummaryLoadedAction implements Action0 {
    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public UsageSummaryLoadedAction(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void call() {
        presenter.view.hideSpinner();
        long available = RecordingManager.INSTANCE.getRecordingUsageSummary().time_available;
        int warnHours = AppManager.getContext().getResources().getInteger(R.integer.recording_hours_warning_threshold);
        ConditionalRecordingAction record = new ConditionalRecordingAction(presenter, content, callback);
        // Example: with a threshold of 5, 3 left warns, 10 left goes straight on, and 0 left also
        // goes straight on without the warning.
        if (available > 0 && available <= warnHours) {
            presenter.view.showRemainingRecordingHoursAlert(record, callback);
        } else {
            record.call();
        }
    }
}
