/*
 * Completable subscriber that, on completion, shows an alert dialog listing the action model's
 * titles and lets an OfferActionSheetListener handle the chosen item. On error it logs the message
 * under the OfferActions tag and shows an error dialog.
 */
package app.offers.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.log.AnalyticsLogger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;

import rx.CompletableSubscriber;
import rx.Subscription;

public final class OfferResolveSubscriber implements CompletableSubscriber {

    public final Activity activity;
    public final OfferActionModel offer;

    public OfferResolveSubscriber(Activity activity,
                                  OfferActionModel offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void onSubscribe(Subscription d) {
    }

    @Override
    public void onCompleted() {
        Context applicationContext = activity.getApplicationContext();
        // The same title array feeds both the dialog and the sheet listener, so the index of a
        // chosen item lines up with its title.
        CharSequence[] actionTitles = offer.actionTitles.toArray(new CharSequence[0]);
        PackOffer packOffer = offer.offer;
        new AlertDialog.Builder(activity)
                .setItems(actionTitles,
                        new OfferActionSheetListener(applicationContext, actionTitles, packOffer, activity, offer))
                .create()
                .show();
    }

    @Override
    public void onError(Throwable e) {
        AnalyticsLogger.getLog().e(OfferActions.TAG, e.getMessage());
        new ErrorDialog.Builder(e).message(e.getMessage()).show();
    }
}
