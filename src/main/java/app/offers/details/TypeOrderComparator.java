package app.offers.details;

import rx.functions.Func2;

/**
 * Sorts pages by the index of their type in presenter.typeOrder; a type missing from that list
 * gets -1 and sorts first.
 */
public final class TypeOrderComparator implements Func2 {
    public final OffersPresenter presenter;

    public TypeOrderComparator(OffersPresenter offersPresenter) {
        this.presenter = offersPresenter;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        int indexOf = this.presenter.typeOrder.indexOf(((ContentDataPage) obj).getType());
        int indexOf2 = this.presenter.typeOrder.indexOf(((ContentDataPage) obj2).getType());
        return Integer.valueOf(indexOf < indexOf2 ? -1 : indexOf == indexOf2 ? 0 : 1);
    }
}
