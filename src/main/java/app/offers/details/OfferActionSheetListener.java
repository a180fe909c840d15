/*
 * Handles a tap in an offer's action sheet by mapping the tapped title back to an action id and
 * running that action. Pricing opens a confirmation dialog with the offer's name and formatted
 * price, and terms navigates to the terms screen. Unsubscribe hands off to OfferActions, and the
 * open-app, download-app and register actions go to the presenter. An id matching none of these
 * does nothing.
 */
package app.offers.details;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.sparklight.tv.platform.R;

import app.dialogs.ScreenHelpers;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.offers.details.OfferActions;
import app.purchase.OfferPriceFormatter;
import app.ui.dialog.MessageDialog;

public final class OfferActionSheetListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final CharSequence[] titles;
    public final PackOffer offer;
    public final Activity activity;
    public final OfferActionModel presenter;

    public OfferActionSheetListener(Context context, CharSequence[] titles, PackOffer offer, Activity activity, OfferActionModel presenter) {
        this.context = context;
        this.titles = titles;
        this.offer = offer;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes the same titles array the sheet was shown with, and each entry must be a
        // String or the cast throws ClassCastException.
        int actionId = ScreenHelpers.getIdFromTitle(context, (String) titles[which]);
        if (actionId == R.id.actionsheet_pricing) {
            // The dialog is not cancelable, so the user has to press OK to close it.
            new MessageDialog.ConfirmationDialogBuilder()
                    .title(offer.getOfferDetails().getName())
                    .message(OfferPriceFormatter.getInstance().getFormattedOfferPrice(offer.getOfferDetails()))
                    .cancelable(false)
                    .positiveButtonText(R.string.ok)
                    .show(activity);
        } else if (actionId == R.id.actionsheet_terms) {
            Navigator.goTo(activity, ClientInfo.getTerms(), null, -1, null);
        } else if (actionId == R.id.actionsheet_unsubscribe) {
            OfferActions.handleUnsubscribe(activity, offer);
        } else if (actionId == R.id.actionsheet_open_app
                || actionId == R.id.actionsheet_download_app
                || actionId == R.id.actionsheet_register_account) {
            // The presenter receives the title text itself, not the action id resolved above.
            presenter.performAction(activity, offer, (String) titles[which]);
        }
    }
}
