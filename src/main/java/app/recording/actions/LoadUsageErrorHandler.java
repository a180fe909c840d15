/*
 * Turns a usage summary load failure into a call to handleRecordingError that offers either a
 * sign-in followed by a new load, or a notice that nothing was done.
 */
package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action1;

/**
 * Error handler for usage summary loading
 */
public final class LoadUsageErrorHandler implements Action1<Throwable> {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public LoadUsageErrorHandler(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void call(Throwable e) {
        // Fresh actions are built on each failure with the same presenter, content and callback,
        // so the load that follows sign-in is repeated for the same request.
        presenter.handleRecordingError(e,
                new LoginAndSelectProfileAction(presenter, content, callback),
                new NoActionNotifier(presenter, callback));
    }
}
