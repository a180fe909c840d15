/*
 * Receives the entitlement flag from the purchase check and reports through the callback, using
 * the presenter's state and view to decide how.
 */
package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action1;

/**
 * The backend's answer to the purchase check: entitled content goes on (status 0); otherwise the
 * not-purchased alert is shown (which reports status 7), except on the post-roll (state 6),
 * which only hears status 7.
 */
public final class PurchasedContentAction implements Action1<Boolean> {
    public final RecordingActionBase presenter;
    public final RecordingActionListener callback;
    public final ContentData content;

    public PurchasedContentAction(RecordingActionBase presenter, RecordingActionListener callback, ContentData content) {
        this.presenter = presenter;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void call(Boolean entitled) {
        if (entitled) {
            callback.onStatusChanged(true, 0);
        } else if (presenter.state != 6) {
            presenter.view.showNotPurchasedAlert(content, callback);
        } else {
            // With no alert the spinner is hidden here, then status 7 is reported at once.
            presenter.view.hideSpinner();
            callback.onStatusChanged(false, 7);
        }
    }
}
