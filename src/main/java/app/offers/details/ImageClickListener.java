/*
 * Handles a tap on an offer cell's image the same way as a tap on its description area. It logs
 * the selection at the holder's current position, then asks the ShopView listener to open the
 * offer's details.
 */
package app.offers.details;

import android.view.View;

import app.tv.client.vending.Offer;

public final class ImageClickListener implements View.OnClickListener {
    public final ShopOffersAdapter adapter;
    public final ShopOffersAdapter.OfferViewHolder holder;
    public final Offer offer;

    public ImageClickListener(ShopOffersAdapter adapter, ShopOffersAdapter.OfferViewHolder holder, Offer offer) {
        this.adapter = adapter;
        this.holder = holder;
        this.offer = offer;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.logOfferSelected(this.holder.getAdapterPosition(), this.offer);
        this.adapter.listener.onDescriptionButtonClicked(this.offer);
    }
}
