package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action0;

/**
 * Action passed to {@link RecordingActionBase#handleRecordingError(Throwable, Action0, Action0)}
 * that asks the user to log in and select a profile, then loads the usage summary again.
 */
public final class LoginAndSelectProfileAction implements Action0 {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public LoginAndSelectProfileAction(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void call() {
        // The action handed over loads the usage summary again, using the same content and
        // callback.
        presenter.view.loginAndSelectProfile(new LoadUsageSummaryAction(presenter, content, callback));
    }
}
