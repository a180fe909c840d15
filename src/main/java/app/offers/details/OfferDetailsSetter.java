/*
 * Stores each offer emitted by a stream into the owning model's offer field, replacing whatever
 * value it held before.
 */
package app.offers.details;

public class OfferDetailsSetter implements rx.functions.Action1<PackOffer> {
    public final OfferActionModel owner;

    public OfferDetailsSetter(OfferActionModel owner) {
        this.owner = owner;
    }

    @Override
    public void call(PackOffer offerSection) {
        owner.offer = offerSection;
    }
}
