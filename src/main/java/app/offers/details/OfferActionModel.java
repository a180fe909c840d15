/*
 * load() chains the steps: it fetches the offer by id, then its promotional tiles, and joins them
 * into a PackOffer. OfferDetailsSetter stores that PackOffer, buildTitles fills titles, the
 * account state is parsed for RegisterPromptAction, and on completion the titles are published.
 * titles and registerTitle are working state rewritten on each emission; actionTitles and
 * actionText change only at completion. performAction turns a shown title back into an action id
 * and opens a view intent for the open-app, download-app and register actions; every other title
 * opens nothing.
 */
package app.offers.details;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.mobile.shop.BaseOfferDetailsModel;
import com.symerex.client.vending.VendingManager;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.ScreenHelpers;
import app.log.AnalyticsLogger;
import app.tv.client.vending.Offer;
import app.util.StringUtils;
import rx.Completable;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * What the user can do with one offer: load() reads the offer and its promotional tile (partner
 * app links) and builds the action titles in the order the sheet lists them; performAction runs
 * the partner-app and register actions.
 */
public class OfferActionModel {

    /**
     * Extended-property key of the offer's partner registration page, read by performAction.
     */
    public static final String PARTNER_REGISTER_URL = "partner_register_url";

    public final String offerId;
    /**
     * An application context from AppManager, used for strings and the package manager. Starting
     * activities needs the Activity passed to performAction.
     */
    public final Context context;

    /** Set by OfferDetailsSetter once the offer has loaded. */
    public PackOffer offer;

    /** The titles while they are built (RegisterPromptAction puts "Register" first). */
    public final List<String> titles = new ArrayList<>();

    /** The titles the action sheet shows, in order; published when the load completes. */
    public List<String> actionTitles = new ArrayList<>();

    /** "Register" when the user has no account with the offer's partner, else null. */
    public String registerTitle;

    /** The text of the details page's button for a held offer: the register title when set. */
    public String actionText;

    public OfferActionModel(String offerId) {
        this.offerId = offerId;
        this.context = AppManager.getContext();
    }

    /**
     * A failure to load the offer fails the Completable; a failed tile list does not (see
     * promotionalTile).
     */
    public Completable load() {
        return VendingManager.getInstance().loadOffer(offerId)
                .flatMap(new Func1<Offer, Observable<PackOffer>>() {
                    @Override
                    public Observable<PackOffer> call(final Offer loaded) {
                        // The loaded offer is captured here so it can be paired with its tiles.
                        return promotionalTile(loaded).map(new Func1<AggregatorTileListResponse.Tiles, PackOffer>() {
                            @Override
                            public PackOffer call(AggregatorTileListResponse.Tiles tiles) {
                                return new PackOffer(loaded, tiles);
                            }
                        });
                    }
                })
                .doOnNext(new OfferDetailsSetter(this))
                .map(new Func1<PackOffer, BaseOfferDetailsModel.ExternalAccountState>() {
                    @Override
                    public BaseOfferDetailsModel.ExternalAccountState call(PackOffer packOffer) {
                        // buildTitles clears titles and registerTitle first, so
                        // RegisterPromptAction, which runs next, adds to a fresh list.
                        buildTitles(packOffer);
                        return externalAccountState(packOffer);
                    }
                })
                .doOnNext(new RegisterPromptAction(this))
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Publishes a copy, so a later load clearing titles leaves the shown list
                        // unchanged.
                        actionTitles = new ArrayList<>(titles);
                        actionText = registerTitle;
                    }
                })
                .toCompletable();
    }

    /** The offer's promotional tile list; null when it has none or it cannot be loaded. */
    static Observable<AggregatorTileListResponse.Tiles> promotionalTile(Offer offer) {
        String listId = offer.getOfferDetails().getPromotionalListId();
        if (!StringUtils.isValid(listId)) {
            // Emits a single null rather than nothing, so the flatMap still produces a PackOffer
            // without tiles.
            return Observable.just(null);
        }
        return AppManager.getDependencyProvider().provideAggregator().getTiles(listId)
                .onErrorReturn(new Func1<Throwable, AggregatorTileListResponse.Tiles>() {
                    @Override
                    public AggregatorTileListResponse.Tiles call(Throwable error) {
                        // The error is logged and replaced by null, so the offer still loads
                        // without its tiles.
                        AnalyticsLogger.getLog().w(OfferActions.TAG, "no promotional tile for {}: {}", offer.getOfferId(), error);
                        return null;
                    }
                });
    }

    /** Pricing and terms always; unsubscribe for a held offer; the partner app when it has one. */
    void buildTitles(PackOffer packOffer) {
        // For example, a purchased offer whose partner app is installed lists Pricing, Terms,
        // Unsubscribe and Open app; with the app missing, the last title is Download app.
        titles.clear();
        registerTitle = null;
        titles.add(context.getString(R.string.actionsheet_pricing));
        titles.add(context.getString(R.string.actionsheet_terms));
        if (packOffer.isPurchased() || packOffer.isInTrial()) {
            titles.add(context.getString(R.string.actionsheet_unsubscribe));
        }
        if (packOffer.hasLinkout()) {
            titles.add(context.getString(launchIntent(packOffer) != null
                    ? R.string.actionsheet_open_app
                    : R.string.actionsheet_download_app));
        }
    }

    static BaseOfferDetailsModel.ExternalAccountState externalAccountState(PackOffer packOffer) {
        // The string is matched to the exact enum constant name; null, or a name that matches no
        // constant, yields UNKNOWN.
        String state = packOffer.getOfferDetails().getExternalAccount();
        for (BaseOfferDetailsModel.ExternalAccountState value : BaseOfferDetailsModel.ExternalAccountState.values()) {
            if (value.name().equals(state)) {
                return value;
            }
        }
        return BaseOfferDetailsModel.ExternalAccountState.UNKNOWN;
    }

    /** The launcher intent of the offer's partner app when it is installed, else null. */
    Intent launchIntent(PackOffer packOffer) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which buildTitles reads as "download".
        return StringUtils.isValid(packOffer.getPackageName())
                ? context.getPackageManager().getLaunchIntentForPackage(packOffer.getPackageName())
                : null;
    }

    /**
     * Opens the partner app (or its web page), its store page, or its registration page, by the
     * action the title names.
     */
    public void performAction(Activity activity, PackOffer packOffer, String title) {
        // The title must be one these actions produced, since it is mapped back to a resource id
        // by its text.
        int actionId = ScreenHelpers.getIdFromTitle(context, title);
        Intent intent = null;
        if (actionId == R.id.actionsheet_open_app) {
            // When the partner app is not installed, the offer's open URL is used instead, if it
            // has one.
            intent = launchIntent(packOffer);
            if (intent == null && StringUtils.isValid(packOffer.getOpenUrl())) {
                intent = view(packOffer.getOpenUrl());
            }
        } else if (actionId == R.id.actionsheet_download_app) {
            // The offer's install URL is preferred; without one, the store link is built from the
            // package name.
            intent = StringUtils.isValid(packOffer.getInstallUrl())
                    ? view(packOffer.getInstallUrl())
                    : view("market://details?id=" + packOffer.getPackageName());
        } else if (actionId == R.id.actionsheet_register_account) {
            String registerUrl = packOffer.getOfferDetails().getExtendedProperty(PARTNER_REGISTER_URL);
            // The register-URL property is preferred, and the open URL is the fallback.
            String url = StringUtils.isValid(registerUrl) ? registerUrl : packOffer.getOpenUrl();
            if (StringUtils.isValid(url)) {
                intent = view(url);
            }
        }
        // Pricing, terms and unsubscribe titles, and actions with no usable URL, end here logged,
        // with nothing started.
        if (intent == null) {
            AnalyticsLogger.getLog().w(OfferActions.TAG, "nothing to open for {} of {}", title, packOffer.getOfferId());
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AnalyticsLogger.getLog().e(OfferActions.TAG, "no app opens {}", intent);
        }
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
