/*
 * Abstract shop details screen for a pack offer: it loads its data through a BaseOfferDetailsModel
 * and acts as that model's listener. reloadContent cancels any earlier model, creates a new one
 * through the subclass, swaps in an alternative offer id when OfferResolver has one, and starts
 * the load. onOfferLoaded stores the offer, and onOfferActionModelLoaded reads it, so the offer
 * must be loaded first. onOfferActionModelLoaded also refills the shared item list, refreshes the
 * adapter and logs analytics. Subclasses supply the model, the rows and the grid column count.
 */
package app.offers.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.shop.BaseOfferDetailsModel;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;
import com.sparklight.tv.platform.R;

import app.analytics.Analytics;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.purchase.OfferPriceFormatter;
import app.client.tv.connect.core.purchase.OfferResolver;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.client.shared.connect.ui.content.ContentAdapter;
import app.ui.content.ContentItem;
import app.details.ui.DetailsBaseActivity;
import app.util.StringUtils;
import app.client.tv.vending.model.OfferDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a content details page for an {@link PackOffer}.
 */
public abstract class OfferDetailsActivity extends DetailsBaseActivity
        implements BaseOfferDetailsModel.Listener {

    public static final int COLUMNS_MOBILE = 1;
    public static final int COLUMNS_TABLET = 3;

    public ContentAdapter adapter;
    public Button actionButton;
    public BaseOfferDetailsModel model;
    public ImageView thumbnail;
    public PackOffer offer;
    public ShopOfferAdapter offerBinder;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * must keep this same instance.
     */
    public List<ContentItem> items;
    public GridLayoutManager layoutManager;

    public abstract BaseOfferDetailsModel createOfferModel();

    public abstract void populateItems(OfferActionModel model);

    public abstract int getColumnCount();

    @Override
    public void reloadContent() {
        spinner.setVisibility(View.VISIBLE);
        // Any earlier model is cancelled before it is replaced; onDestroy does the same.
        if (model != null) {
            model.cancel();
        }
        model = createOfferModel();
        // contentId is overwritten, so later reloads start from the resolved id.
        contentId = OfferResolver.getInstance().getAlternativeOfferIfAvailable(contentId);
        model.load(contentId);
    }

    @Override
    public String getScreenName() {
        // Until onOfferLoaded sets offer, the screen name is the class's simple name.
        return offer == null
                ? getClass().getSimpleName()
                : "Shop/Pack Details Page";
    }

    @Override
    public void findViews() {
        super.findViews();

        thumbnail = findViewById(R.id.offer_details_thumb);

        actionButton = findViewById(R.id.offer_details_action_button);
        // The subclass column count is read once, when the views are found.
        layoutManager = new GridLayoutManager(getApplicationContext(), getColumnCount());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must already exist here; onCreate builds it before calling findViews.
        recyclerView.setAdapter(adapter);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);

        // Hiding the action button on scroll is wired only on non-tablet layouts that have an app
        // bar.
        if (!AppManager.isTablet() && appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        }
    }

    @Override
    public boolean navigateUpTo(Intent upIntent) {
        // Up navigation cancels any pending purchase, closes this screen and opens the shop;
        // returning true reports that it was handled.
        OfferPriceFormatter.getInstance().purchaseCancel();
        finish();
        Navigator.goTo(OfferDetailsActivity.this, ClientInfo.getShop());
        return true;
    }

    @Override
    public void onOfferActionModelLoaded(OfferActionModel model) {
        // The parameter shadows the model field, so the action model passed in is the one used
        // below.
        items.clear();
        populateItems(model);

        adapter.notifyDataSetChanged();

        if (AppManager.isMobile()) {
            // On mobile the thumbnail and action button sit outside the list, so they are bound
            // here; on tablets ShopOfferAdapter.bind binds them per row.
            offerBinder.bindThumbnailAndAction(this, model, thumbnail, actionButton);
        }

        List<String> skus = offer.getOfferDetails().getSkus();
        // SKU details are looked up only when the SKU list has a first item, and analytics offer
        // info is filled only when the result passes StringUtils.isValid.
        List<OfferDetails> skuDetails = StringUtils.hasFirstItem(skus)
                ? VendingManager.getInstance().getOfferDetailsBySkuIds(skus,
                VendingManager.getInstance().isPurchasedBySkuIds(skus))
                : null;
        if (StringUtils.isValid(skuDetails)) {
            Analytics.fillOfferInfo(skuDetails);
        }
        logScreenView();
        Analytics.logPurchaseTransactionScreenName(
                "Pack Detail Page", offer.getOfferDetails(), offer);
    }

    @Override
    public void onOfferFailedToLoad(Throwable throwable) {
        // A throwable whose message is exactly "Discontinued" gets a dedicated dialog without
        // analytics; any other error gets the generic dialog built from the throwable.
        if("Discontinued".equals(throwable.getMessage())) {
            new ErrorDialog.Builder(ErrorType.NETWORK_ERROR)
                    .title(R.string.dialog_offer_list_discontinued_title)
                    .message(R.string.dialog_content_error_text)
                    .noAnalytics()
                    .show();
        } else {
            new ErrorDialog.Builder(throwable)
                    .show();
        }
        // The spinner is hidden after either dialog.
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onOfferLoaded(PackOffer offer) {
        this.offer = offer;
    }

    @Override
    public void refreshUI(String sku) {
        // Any SKU refresh triggers a full reload.
        reloadContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!FeatureFlags.getEnableShop()) {
            finish();
        }
        setContentView(R.layout.details_offer_activity);

        // The list and adapter are created before findViews, which attaches the adapter to the
        // recycler view.
        items = new ArrayList<>();
        adapter = new ContentAdapter(items, this);

        findViews();
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 39324 is the request code handleUnsubscribe uses. Only an OK result for that code runs
        // the unsubscribe, and only once an offer has loaded.
        if (requestCode == 39324 && resultCode == Activity.RESULT_OK) {
            if (offer != null) {
                // TRIAL_ACTIVE offers are unsubscribed with the trial flag set.
                boolean trialOffer = offer.getPurchaseState() == VendingConstants$PURCHASE_STATE.TRIAL_ACTIVE;

                OfferPriceFormatter.getInstance().setCurrentActivity(this);
                OfferPriceFormatter.getInstance().unsubscribe(offer.getOfferDetails(), trialOffer, null);
            }
        }
    }
}
