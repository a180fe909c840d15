/*
 * Compares two ContentDataPages by the positions of their types in the presenter's typeOrder, so
 * sorting follows that order.
 */
package app.offers.details;

import rx.functions.Func2;

public final class TypeOrderComparator implements Func2<ContentDataPage, ContentDataPage, Integer> {
    public final OffersPresenter presenter;

    public TypeOrderComparator(OffersPresenter offersPresenter) {
        this.presenter = offersPresenter;
    }

    @Override
    public final Integer call(ContentDataPage page, ContentDataPage otherPage) {
        int index = this.presenter.typeOrder.indexOf(page.getType());
        int otherIndex = this.presenter.typeOrder.indexOf(otherPage.getType());
        // For example, types at positions 0 and 2 give -1, which puts the first page ahead.
        return index < otherIndex ? -1 : index == otherIndex ? 0 : 1;
    }
}
