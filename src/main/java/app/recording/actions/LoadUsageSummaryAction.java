package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads the recording usage summary before continuing with the pending recording request.
 */
public final class LoadUsageSummaryAction implements Action0 {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public LoadUsageSummaryAction(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void call() {
        // A load failure reaches LoadUsageErrorHandler, which offers sign-in and a new load, or
        // no action. The load is subscribed on io.
        RecordingManager.INSTANCE.loadRecordingUsageSummary()
                .subscribeOn(Schedulers.io())
                // continue on the main thread once loading completes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UsageSummaryLoadedAction(presenter, content, callback),
                        new LoadUsageErrorHandler(presenter, content, callback));
    }
}
