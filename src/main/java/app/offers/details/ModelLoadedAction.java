/*
 * Rx no-argument action that forwards the model's current action model to that same model's
 * listener through onOfferActionModelLoaded.
 */
package app.offers.details;

import com.symerex.client.connect.mobile.shop.BaseOfferDetailsModel;

import rx.functions.Action0;

public class ModelLoadedAction implements Action0 {

    public final BaseOfferDetailsModel model;

    public ModelLoadedAction(BaseOfferDetailsModel model) {
        this.model = model;
    }

    @Override
    public void call() {
        model.listener.onOfferActionModelLoaded(model.actionModel);
    }
}
