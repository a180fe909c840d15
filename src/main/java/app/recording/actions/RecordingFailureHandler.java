package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import rx.functions.Action1;

/**
 * Failure handler that shows the matching message for channel and subscription errors
 * and hands every other error to the presenter.
 */
public final class RecordingFailureHandler implements Action1<Throwable> {

    public final RecordingActionBase presenter;
    public final RecordingActionListener callback;
    public final ContentData content;

    public RecordingFailureHandler(RecordingActionBase presenter, RecordingActionListener callback, ContentData content) {
        this.presenter = presenter;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void call(Throwable e) {
        // Hidden first, so every branch, the generic handler included, starts without a spinner.
        presenter.view.hideSpinner();
        // Only a SimpleException carries an error type; any other Throwable falls through to the
        // generic branch.
        if (e instanceof SimpleException && ((SimpleException) e).getErrorType() == ErrorType.CHANNELS_NOT_FOUND_ERROR) {
            // no channel available to record with, toast this information to the user.
            presenter.view.showSeriesNotRecordableToast(callback);
        } else if (e instanceof SimpleException && ((SimpleException) e).getErrorType() == ErrorType.SUBSCRIPTION_REQUIRED_ERROR) {
            // A subscription error shows the same alert that PurchaseVerifier shows for content
            // that is not purchased.
            presenter.view.showNotPurchasedAlert(content, callback);
        } else {
            // generic errors, retrying records the content again (with its checks).
            presenter.handleRecordingError(e,
                    () -> presenter.recordContent(content, callback),
                    new NoActionNotifier(presenter, callback));
        }
    }
}
