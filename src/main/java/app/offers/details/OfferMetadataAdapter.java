/*
 * Supplies the offer-metadata row layout to the shop offer adapter. Its view holder uses the
 * offer's manage button as the secondary button.
 */
package app.offers.details;

import android.view.View;
import android.view.ViewGroup;

import com.sparklight.tv.platform.R;

import app.helpers.AppHelpers;

public class OfferMetadataAdapter extends ShopOfferAdapter<OfferMetadataAdapter.OfferMetadataViewHolder> {

    public static class OfferMetadataViewHolder extends OfferViewHolder {

        public OfferMetadataViewHolder(View view) {
            super(view);
            // Points the inherited secondaryButton field at this layout's manage button, so code
            // using secondaryButton acts on that view.
            secondaryButton = view.findViewById(R.id.offer_manage_button);
        }
    }

    @Override
    public OfferMetadataViewHolder createViewHolder(ViewGroup parent) {
        View view = AppHelpers.inflateLayout(parent, R.layout.activity_details_offer_metadata, parent, false);
        return new OfferMetadataViewHolder(view);
    }
}
