package app.offers.details;

public final class SectionsErrorAction implements rx.functions.Action1 {
    public final OffersPresenter presenter;

    public SectionsErrorAction(OffersPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes the error to the view, which must be an OffersView for the cast.
     */
    @Override
    public final void call(Object error) {
        ((OffersPresenter.OffersView) presenter.view).onSectionsFailedToLoad((Throwable) error);
    }
}
