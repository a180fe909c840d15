/*
 * Click listener for one summary entry. It packs the page's offer id and content type into an
 * Intent and navigates to the offer-details child screen.
 */
package app.offers.details;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;

public final class OfferDetailsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ContentDataPage summary;

    public OfferDetailsClickListener(ContentDataPage summary, Activity activity) {
        this.summary = summary;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
        Intent intent = new Intent();
        // The extras use the keys "offer_id" and "offer_type", so the receiving screen has to read
        // these same keys.
        intent.putExtra("offer_id", this.summary.getOfferId());
        intent.putExtra("offer_type", this.summary.getType());
        Navigator.goTo(this.activity, ClientInfo.getOfferDetailsChild(), flags, 0, intent);
    }
}
