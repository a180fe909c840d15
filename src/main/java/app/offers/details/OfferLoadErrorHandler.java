/*
 * Rx error action that passes any throwable it receives to the held model's listener through
 * onOfferFailedToLoad, which then shows the error.
 */
package app.offers.details;

import com.symerex.client.connect.mobile.shop.BaseOfferDetailsModel;

import rx.functions.Action1;

public class OfferLoadErrorHandler implements Action1<Throwable> {

    public final BaseOfferDetailsModel model;

    public OfferLoadErrorHandler(BaseOfferDetailsModel model) {
        this.model = model;
    }

    @Override
    public void call(Throwable throwable) {
        model.listener.onOfferFailedToLoad(throwable);
    }
}
