/*
 * Runs the register action for an offer when its row is tapped. It reads owner.registerTitle at
 * click time, so a title set later by RegisterPromptAction is still picked up.
 */
package app.offers.details;

import android.app.Activity;
import android.view.View;

public final class OfferRowClickListener implements View.OnClickListener {
    public final OfferActionModel owner;
    public final Activity activity;
    public final PackOffer offer;

    public OfferRowClickListener(OfferActionModel owner, Activity activity, PackOffer offer) {
        this.owner = owner;
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onClick(View view) {
        owner.performAction(activity, offer, owner.registerTitle);
    }
}
