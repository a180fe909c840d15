/*
 * Each listener is bound to one adapter and holder. A click flags the holder's layout as done and
 * then asks the adapter to expand that holder's description.
 */
package app.offers.details;

import android.view.View;

/**
 * "Learn more": shows the whole description, and keeps it whole when the row is bound again.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final ShopOfferAdapter adapter;
    public final OfferViewHolder holder;

    public ExpandClickListener(ShopOfferAdapter adapter, OfferViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.layoutDone = true;
        adapter.setDescriptionExpanded(holder, true);
    }
}
