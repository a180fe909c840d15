/*
 * Serves as the error handler of each delete in a delete-all: it records the throwable on the
 * shared PresenterHolder and logs it, returning normally so the remaining deletes still run. Each
 * failure overwrites holder.error, so only the last is kept.
 */
package app.recording.actions;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

/**
 * Keeps the failure of one delete of a delete-all, so the run goes on and the failure is shown
 * at its end.
 */
public final class DeleteRecordingErrorAction implements Action1<Throwable> {
    public final RecordingActionBase.PresenterHolder holder;

    public DeleteRecordingErrorAction(RecordingActionBase.PresenterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Throwable e) {
        holder.error = e;
        AnalyticsLogger.getLog().e(RecordingActionBase.TAG, "deleting a recording failed: {}", e);
    }
}
