package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import app.purchase.PurchaseChecker;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Records the content if it has been purchased, otherwise shows the not purchased alert.
 */
public final class PurchaseVerifier implements Action0 {

    public final RecordingActionBase presenter;
    public final ContentData content;
    public final RecordingActionListener callback;

    public PurchaseVerifier(RecordingActionBase presenter, ContentData content, RecordingActionListener callback) {
        this.presenter = presenter;
        this.content = content;
        this.callback = callback;
    }

    /**
     * When the content is not purchased and presenter.state equals 6, the method returns with no
     * view call and no callback.
     */
    @Override
    public void call() {
        // Errors from fetching the details or from PurchaseDetailsMapper both reach
        // RecordingErrorHandler, whose first action retries the purchase.
        if (PurchaseChecker.isPurchased(content)) {
            // fetch the purchase details, then continue on the main thread.
            presenter.fetchPurchaseDetails(content)
                    .flatMap(PurchaseDetailsMapper.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PurchasedContentAction(presenter, callback, content),
                            new RecordingErrorHandler(presenter, content, callback));
        } else if (presenter.state != 6) {
            // not purchased, enable not purchased UI.
            presenter.view.showNotPurchasedAlert(content, callback);
        }
    }
}
