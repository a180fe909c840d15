/*
 * Error handler for a section-loading stream. It keeps no state of its own and reaches the view
 * through the presenter's view field at call time.
 */
package app.offers.details;

public final class SectionsErrorAction implements rx.functions.Action1<Throwable> {
    public final OffersPresenter presenter;

    public SectionsErrorAction(OffersPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes the error to the view.
     */
    @Override
    public final void call(Throwable error) {
        presenter.view.onSectionsFailedToLoad(error);
    }
}
