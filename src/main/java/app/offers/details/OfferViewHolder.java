/*
 * Caches the offer row's views by id, so the shop adapter can bind price, description, thumbnail
 * and buttons without looking them up on each bind.
 */
package app.offers.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;

public class OfferViewHolder extends RecyclerView.ViewHolder {

    public TextView priceText;
    public TextView descriptionText;
    public ImageView thumbnail;
    public Button actionButton;
    public Button secondaryButton;
    public Button learnMoreButton;
    public View buttonGap;
    /**
     * Read by ShopOfferAdapter.bind: when true, the description is shown expanded at once instead
     * of waiting for a global layout to measure it.
     */
    public boolean layoutDone;

    public OfferViewHolder(View rootView) {
        super(rootView);

        priceText = rootView.findViewById(R.id.offer_details_price);
        descriptionText = rootView.findViewById(R.id.offer_details_description);
        thumbnail = rootView.findViewById(R.id.offer_details_thumb);
        actionButton = rootView.findViewById(R.id.offer_details_action_button);
        learnMoreButton = rootView.findViewById(R.id.offer_details_learn_more);
        // This may be null when the layout lacks the view, which is why the adapter null-checks
        // it.
        buttonGap = rootView.findViewById(R.id.offer_details_button_gap);
        layoutDone = false;
    }
}
