/*
 * RecyclerView adapter for the offers of one shop tab. Each cell shows the offer's metadata line,
 * description, a notice tag, an action button set up by OfferActions and a thumbnail loaded
 * through FrescoImage. Taps on the image or the description area go to the click listeners, which
 * call logOfferSelected and then the ShopView listener. The offers list is held by reference, so
 * ShopPagerAdapter can refill it in place and then notify this adapter.
 */
package app.offers.details;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppHelpers;

import com.symerex.client.connect.core.util.FrescoImage;
import com.sparklight.tv.platform.R;

import app.analytics.Analytics;
import app.media.client.main.core.content.ContentDataMapper;
import app.log.AnalyticsLogger;
import app.tv.client.connect.core.purchase.ShopView;
import app.util.StringUtils;
import app.tv.client.vending.Offer;
import app.client.tv.vending.model.OfferDetails;

import java.util.Collections;
import java.util.List;

public class ShopOffersAdapter extends RecyclerView.Adapter<ShopOffersAdapter.OfferViewHolder> {
    public final Activity activity;
    /**
     * This is the same list instance that ShopPagerAdapter keeps for the tab, and it is cleared
     * and refilled in place on updates.
     */
    public final List<Offer> offers;
    public final ShopView listener;

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView priceText;
        public final TextView descriptionText;
        public final ViewGroup descriptionArea;
        public final ImageView divider;
        public final TextView purchaseButton;
        public final TextView overlayTag;

        public OfferViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.shop_package_image);
            priceText = (TextView) itemView.findViewById(R.id.shop_package_price);
            descriptionText = (TextView) itemView.findViewById(R.id.shop_package_description);
            descriptionArea = (ViewGroup) itemView.findViewById(R.id.shop_package_description_area);
            divider = (ImageView) itemView.findViewById(R.id.shop_package_description_divider);
            purchaseButton = (TextView) itemView.findViewById(R.id.shop_package_purchase_btn);
            overlayTag = (TextView) itemView.findViewById(R.id.overlay_tag);
        }
    }

    public ShopOffersAdapter(Activity activity, ShopView listener, List<Offer> offers) {
        this.activity = activity;
        this.offers = offers;
        this.listener = listener;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are not applied and
        // RecyclerView supplies default layout params.
        View itemView = LayoutInflater
                .from(activity)
                .inflate(R.layout.activity_shop_cell, null);

        return new OfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, int position) {
        // A position past the end of the list returns early and leaves the holder showing its
        // previous contents.
        if (offers.size() <= position) {
            return;
        }

        Offer offer = offers.get(position);
        OfferDetails offerDetails = offer.getOfferDetails();

        // Entries 0 and 2 of formatMetadata are used as the year and the rating.
        List<String> formattedData = ContentDataMapper.fromOffer(offer).formatMetadata();
        String year = formattedData.get(0);
        String rating = formattedData.get(2);
        // The separator is added only when both values are valid, so "2019" and "PG" give "2019 |
        // PG".
        boolean showSeparator = StringUtils.isValid(year) && StringUtils.isValid(rating);
        String priceString = year
                + (showSeparator
                        ? " | "
                        : "")
                + rating;

        // always show if a price string is available
        holder.priceText.setText(priceString);
        holder.priceText.setVisibility(priceString.isEmpty() ? View.GONE : View.VISIBLE);

        holder.descriptionText.setText(offerDetails.getDescription());
        // The notice tag is shown only when hasBeenGivenNotice is true.
        holder.overlayTag.setVisibility(offerDetails.hasBeenGivenNotice() ? View.VISIBLE : View.GONE);

        OfferActions.setupActionButton(activity, offer, holder.purchaseButton);
        // The divider follows the purchase button: it is visible when the button is, otherwise
        // INVISIBLE so it still keeps its space.
        holder.divider.setVisibility(holder.purchaseButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);

        // New listeners are created on every bind to capture this offer. The position is read from
        // the holder at click time, so it reflects later moves.
        holder.image.setOnClickListener(new ImageClickListener(this, holder, offer));
        holder.descriptionArea.setOnClickListener(new DescriptionAreaClickListener(this, holder, offer));

        ImageView image = holder.image;
        Resources resources = activity.getResources();
        String thumbnailId = offer.getOfferDetails().getThumbnailId();
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

        // Positive params give exact pixel sizes. MATCH_PARENT (-1) or WRAP_CONTENT (-2) fall back
        // to the tile integers, so a width of -1 uses shop_tile_width.
        int width = layoutParams.width > 0
                ? layoutParams.width
                : resources.getInteger(R.integer.shop_tile_width);
        int height = layoutParams.height > 0
                ? layoutParams.height
                : resources.getInteger(R.integer.shop_tile_height);

        new FrescoImage.Builder(image)
                .source(thumbnailId, "PNG")
                .size(width, height)
                .load();
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Fills the navigation info with the index, both as a number and as text, and the offer info
     * with this offer's details, then logs a detail-page-selected event. A holder without a
     * position, where getAdapterPosition returns -1, is logged with -1.
     */
    public final void logOfferSelected(int offerIndex, Offer offer) {
        Analytics.fillNavigationInfo("", "", offerIndex, "", "", null, "", "", "", "", String.valueOf(offerIndex), "");
        Analytics.fillOfferInfo(Collections.singletonList(offer.getOfferDetails()));
        Analytics.logDetailPageSelectedEvent();
        // The reset comes after the event is logged, so the event still sees the filled info.
        // SelectedIndex is then set again for handleDetailPageSelection.
        AnalyticsLogger.getLog().getNavigationInfo().resetNavigationInfo();
        AnalyticsLogger.getLog().getNavigationInfo().SelectedIndex = String.valueOf(offerIndex);
        AppHelpers.handleDetailPageSelection(AnalyticsLogger.getLog());
    }
}
