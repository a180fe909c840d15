/*
 * Adds a register option to the presenter's action list when the external account state is
 * NO_ACCOUNT. Any other state leaves both the list and registerTitle unchanged.
 */
package app.offers.details;

import com.symerex.client.connect.mobile.shop.BaseOfferDetailsModel;
import com.sparklight.tv.platform.R;

public final class RegisterPromptAction implements rx.functions.Action1<BaseOfferDetailsModel.ExternalAccountState> {
    public final OfferActionModel presenter;

    public RegisterPromptAction(OfferActionModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(BaseOfferDetailsModel.ExternalAccountState externalAccountState) {
        if (BaseOfferDetailsModel.ExternalAccountState.NO_ACCOUNT == externalAccountState) {
            // Inserted at index 0 so it is listed first. Nothing checks for an existing entry, so
            // a second NO_ACCOUNT adds another copy.
            presenter.titles.add(0, presenter.context.getString(R.string.actionsheet_register));
            presenter.registerTitle = presenter.context.getString(R.string.actionsheet_register);
        }
    }
}
