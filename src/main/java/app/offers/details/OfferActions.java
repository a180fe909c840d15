/*
 * Static helpers for the shop set up an offer's action button from its purchase state and build
 * its purchase click listener. They also supply tab titles and empty-tab messages from
 * ClientDictionary, split offers into available and purchased lists, and route unsubscribe
 * requests. Tab positions 0 and 1 are the keys shared by the title lookup and the grouping map.
 * handleUnsubscribe opens the unsubscribe screen with request code 39324, and
 * OfferDetailsActivity.onActivityResult matches that code to run the unsubscribe.
 */
package app.offers.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;
import com.sparklight.tv.platform.R;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.utils.AppUtils;
import app.core.config.dictionary.ClientDictionary;
import app.ui.dialog.MessageDialog;
import app.tv.client.vending.Offer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferActions {

    /**
     * Log tag that PurchaseClickListener, OfferResolveSubscriber and PurchaseLocationCallback also
     * use.
     */
    public static final String TAG = "OfferActions";

    /**
     * Extra keys that handleUnsubscribe puts on the intent it passes to Navigator.goTo.
     */
    public static final String OFFER_ID_EXTRA = "offerId";
    public static final String OFFER_NAME_EXTRA = "offerName";

    private static final int SHOP_TAB_AVAILABLE = 0;
    private static final int SHOP_TAB_PURCHASED = 1;

    /**
     * Matches the two tab positions above and is what getTabsCount returns.
     */
    private static final int DEFAULT_TABS_COUNT = 2;

    /**
     * Every call sets visibility, enabled state, text and listener together, so a reused button
     * drops the text and listener of any earlier state.
     */
    public static void setupActionButton(Activity activity, Offer offer, TextView actionButton) {
        View.OnClickListener clickListener = null;
        String buttonText = "";
        boolean isEnabled = true;

        // cases are the ordinals of the purchase state
        switch (offer.getPurchaseState().ordinal()) {
            case 1:
                buttonText = ClientDictionary.getInstance().getString(R.string.library_action_start_trial);
                // Both flags are true: the location check runs before purchase, and beginPurchase
                // is told this is a trial.
                clickListener = createPurchaseButtonClickListener(activity, offer, true, true);
                break;

            case 2:
            case 5:
            case 7:
                buttonText = ClientDictionary.getInstance().getString(R.string.manage_title);
                // Both flags are false: a logged-in click on refreshed vending state skips the
                // location check and goes straight to the action-model sheet.
                clickListener = createPurchaseButtonClickListener(activity, offer, false, false);
                break;

            case 4:
                buttonText = ClientDictionary.getInstance().getString(R.string.subscribe);
                // The location check is on and the trial flag is off.
                clickListener = createPurchaseButtonClickListener(activity, offer, true, false);
                break;
            default:
                // Any other ordinal hides and disables the button, with empty text and a null
                // listener.
                isEnabled = false;
                break;
        }

        actionButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        actionButton.setEnabled(isEnabled);
        actionButton.setText(buttonText);
        actionButton.setOnClickListener(clickListener);
    }

    /**
     * displayWarningDialog becomes PurchaseClickListener's checkLocation argument, so it decides
     * whether a location check runs before purchase. Note that the constructor's argument order
     * differs from this method's.
     */
    public static View.OnClickListener createPurchaseButtonClickListener(Activity activity,
                                                                         Offer offer, boolean displayWarningDialog, boolean isTrialOffer) {
        return new PurchaseClickListener(activity, displayWarningDialog, offer, isTrialOffer);
    }

    /**
     * Reaches the same hidden, disabled state as the default case of setupActionButton, but leaves
     * the text and listener as they were.
     */
    public static void disableActionButton(TextView button) {
        button.setEnabled(false);
        button.setVisibility(View.GONE);
    }

    /**
     * Gets tab name from position number. Should use for Shop screen.
     *
     * @param tabId   tab position number
     * @param context an empty string is returned when it is null
     * @return Tab Name for Shop screen.
     */
    public static String getShopTabTitleByPosition(int tabId, Context context) {
        if (context == null) {
            return "";
        }
        // Any position other than 0, including negative or out-of-range values, falls through to
        // the purchased title.
        switch (tabId) {
            case SHOP_TAB_AVAILABLE:
                return ClientDictionary.getInstance().getString(R.string.shop_tab_available);
            case SHOP_TAB_PURCHASED:
            default:
                return ClientDictionary.getInstance().getString(R.string.shop_tab_purchased);
        }
    }

    /**
     * @param context an empty string is returned when it is null
     * @return Returns the message shown when a Shop tab has no offers.
     */
    public static String getShopTabNoDataMessageByPosition(int tabId, Context context) {
        if (context == null) {
            return "";
        }
        // Every tab position gets the same message.
        return ClientDictionary.getInstance().getString(R.string.no_offers_message);
    }

    /**
     * The client scheme from ClientInfo is the format argument of the terms string.
     */
    public static String getUnsubscribeMessage() {
        return ClientDictionary.getInstance().getString(R.string.unsubscribe_termsofservice, ClientInfo.getScheme());
    }

    /**
     * Groups list of offers on {@link Integer} key of SHOP_TAB_* constants
     *
     * @param offerList list of items {@link Offer}
     * @return map where offers are split on two categories {@link Integer} keys are SHOP_TAB_*
     * constants.
     */
    public static Map<Integer, List<Offer>> groupOffersByType(List<Offer> offerList) {
        // Both keys are always present, even for an empty input list, so callers can read either
        // tab without a null check.
        Map<Integer, List<Offer>> resultsMap = new HashMap<>();
        List<Offer> availableOffer = new ArrayList<>();
        List<Offer> purchasedOffer = new ArrayList<>();
        // Purchased offers and offers in trial go to the purchased tab; the rest go to the
        // available tab, which keeps the input order.
        for (Offer offer : offerList) {
            if (offer.isPurchased() || offer.isInTrial()) {
                purchasedOffer.add(offer);
            } else {
                availableOffer.add(offer);
            }

        }
        // Only the purchased list is reordered, using AppUtils' created-time comparator.
        Collections.sort(purchasedOffer, AppUtils.getSortingForOfferByCreatedTime());
        resultsMap.put(SHOP_TAB_AVAILABLE, availableOffer);
        resultsMap.put(SHOP_TAB_PURCHASED, purchasedOffer);
        return resultsMap;
    }

    public static void handleUnsubscribe(Activity activity, Offer offer) {
        // PREPAID offers get an explanatory confirmation dialog instead of navigating to the
        // unsubscribe screen.
        if (offer.getPurchaseState() == VendingConstants$PURCHASE_STATE.PREPAID) {
            new MessageDialog.ConfirmationDialogBuilder()
                    .title(R.string.dialog_subscribed_title)
                    .message(R.string.dialog_cant_unsubscribe_text)
                    .show(activity);
        } else {
            // The offer id and name travel as extras, and OfferDetailsActivity.onActivityResult
            // checks for request code 39324.
            Intent intent = new Intent();
            intent.putExtra(OfferActions.OFFER_ID_EXTRA, offer.getOfferId());
            intent.putExtra(OfferActions.OFFER_NAME_EXTRA, offer.getOfferDetails().getName());
            Navigator.goTo(activity, ClientInfo.getUnsubscribe(),
                    null, 39324, intent);
        }
    }

    public static int getTabsCount() {
       return DEFAULT_TABS_COUNT;
    }
}
