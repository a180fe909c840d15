/*
 * Abstract RecyclerView binder for shop offer rows; subclasses create the holder. bind joins price
 * and duration into one line and sets the description, collapsing it behind a learn-more button
 * when its first layout shows more lines than the device limit. It shows a secondary action button
 * only for purchased or trial offers that have a link-out or a partner name.
 * bindThumbnailAndAction loads the tile image and sets up the main action button; this adapter
 * calls it per row on tablets, while OfferDetailsActivity calls it on mobile.
 */
package app.offers.details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.FrescoImage;
import com.sparklight.tv.platform.R;

import app.media.client.main.core.content.ContentDataMapper;
import app.core.modules.ItemContext;
import app.ui.adapter.BaseAdapter2;
import app.util.StringUtils;
import app.client.tv.vending.model.OfferDetails;

import java.util.List;

public abstract class ShopOfferAdapter<VH extends OfferViewHolder> extends BaseAdapter2 {
    /**
     * Collapsed description limits: three lines on phones, four on tablets.
     */
    private static final int DESCRIPTION_MAX_LINES_MOBILE = 3;
    private static final int DESCRIPTION_MAX_LINES_TABLET = 4;

    @Override
    public abstract VH createViewHolder(ViewGroup parent);

    /**
     * Expanded removes the line limit and hides learn more; collapsed restores the device limit
     * and shows the button.
     */
    public final void setDescriptionExpanded(
            OfferViewHolder holder,
            boolean expanded) {

        holder.learnMoreButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
        holder.descriptionText.setMaxLines(expanded
                ? Integer.MAX_VALUE
                : (AppManager.isTablet()
                ? DESCRIPTION_MAX_LINES_TABLET
                : DESCRIPTION_MAX_LINES_MOBILE));
    }

    public void bindThumbnailAndAction(
            Activity activity,
            OfferActionModel model,
            ImageView thumbnail,
            Button actionButton) {

        PackOffer offer = model.offer;
        OfferDetails details = offer.getOfferDetails();

        ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
        // A width or height of zero or less, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), falls
        // back to the shop tile integer resource.
        int width = layoutParams.width <= 0
                ? activity.getResources().getInteger(R.integer.shop_tile_width)
                : layoutParams.width;
        int height = layoutParams.height <= 0
                ? activity.getResources().getInteger(R.integer.shop_tile_height)
                : layoutParams.height;

        new FrescoImage.Builder(thumbnail)
                .source(details.getThumbnailId(), details.getThumbnailFormats())
                .size(width, height)
                .aspect(FrescoImage.ImageAspect.WALLPAPER)
                .load();

        // Purchased or trial offers with a valid model.actionText use that text and an
        // OfferRowClickListener; every other case falls back to setupActionButton's purchase-state
        // logic.
        if (offer.isInTrial() || offer.isPurchased()) {
            if (StringUtils.isValid(model.actionText)) {
                actionButton.setText(model.actionText);
                actionButton.setOnClickListener(new OfferRowClickListener(model, activity, offer));
            } else {
                OfferActions.setupActionButton(activity, offer, actionButton);
            }
        } else {
            OfferActions.setupActionButton(activity, offer, actionButton);
        }
    }

    /**
     * Generic entry point from BaseAdapter2 that casts to the typed overload; data must be an
     * OfferActionModel and the holder an OfferViewHolder, or a ClassCastException is thrown.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bind(
            Object data,
            RecyclerView.ViewHolder vh,
            Activity activity,
            ItemContext itemContext) {

        bind((OfferActionModel) data, (VH) vh, activity, itemContext);
    }

    public void bind(
            OfferActionModel model,
            final VH holder,
            final Activity activity,
            ItemContext itemContext) {

        List<String> stringList = ContentDataMapper
                .fromOffer(model.offer)
                .formatMetadata();

        TextView priceText = holder.priceText;
        // Metadata positions 0 and 2 are taken as price and duration, so the list needs at least
        // three entries.
        String priceString = stringList.get(0);
        String durationString = stringList.get(2);
        // The separator is added only when both parts are valid: a price "$5" and duration "1
        // month" give "$5 | 1 month", while "$5" with an empty duration gives "$5".
        boolean priceUsesWrapper = StringUtils.isValid(priceString) &&
                StringUtils.isValid(durationString);
        String pricePresentation = new StringBuilder().append(priceString)
                .append(priceUsesWrapper ? " | " : "")
                .append(durationString)
                .toString();
        priceText.setText(pricePresentation);
        // The price row is hidden when both parts are empty.
        priceText.setVisibility(pricePresentation.isEmpty() ? View.GONE : View.VISIBLE);

        if (AppManager.isTablet()) {
            bindThumbnailAndAction(activity, model, holder.thumbnail, holder.actionButton);
        }

        holder.descriptionText.setText(model.offer.getOfferDetails().getDescription());

        // wait for layout to determine if the "learn more" button is required
        if (holder.layoutDone) {
            // A holder already marked layoutDone shows the full text at once.
            setDescriptionExpanded(holder, true);
        } else {
            // The listener removes itself after the first global layout, which alone measures the
            // text, so later layouts (such as after expanding) do not collapse it again.
            holder.descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Guard so that measuring and collapsing run at most once, even if the
                        // callback fires again before it is removed.
                        boolean laidOut = false;

                        @Override
                        public void onGlobalLayout() {
                            if (!laidOut) {
                                // On a phone, a five-line description exceeds the limit of three,
                                // so it collapses to three lines with learn more showing; a
                                // three-line one is left as it is.
                                if (holder.descriptionText.getLineCount() >
                                        (AppManager.isTablet()
                                                ? DESCRIPTION_MAX_LINES_TABLET
                                                : DESCRIPTION_MAX_LINES_MOBILE)) {

                                    setDescriptionExpanded(holder, false);
                                    holder.learnMoreButton.setOnClickListener(
                                            new ExpandClickListener(ShopOfferAdapter.this, holder));
                                }
                            }

                            laidOut = true;
                            holder.descriptionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );
        }

        PackOffer offer = model.offer;
        boolean isPurchased = offer.isInTrial() || offer.isPurchased();

        // A link-out requires purchase or trial, plus either PackOffer's link-out values or a
        // valid partner_name extended property.
        boolean hasLinkout = isPurchased && (offer.hasLinkout()
                || StringUtils.isValid(offer.getOfferDetails().getExtendedProperty("partner_name")));

        if (hasLinkout) {
            holder.secondaryButton.setVisibility(View.VISIBLE);
            // buttonGap is null-checked because not every row layout provides it.
            if (holder.buttonGap != null) {
                holder.buttonGap.setVisibility(View.VISIBLE);
            }
            // The secondary button gets the same purchase-state setup as a main action button,
            // which hides it again for any unhandled state.
            OfferActions.setupActionButton(activity, offer, holder.secondaryButton);
        } else {
            holder.secondaryButton.setVisibility(View.GONE);
            if (holder.buttonGap != null) {
                holder.buttonGap.setVisibility(View.GONE);
            }
        }
    }
}
