package app.offers.details;

import java.util.List;

public final class SectionsLoadedAction implements rx.functions.Action1 {
    public final OffersPresenter presenter;

    public SectionsLoadedAction(OffersPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes the loaded sections to the view. presenter.view must be an OffersView for the cast.
     */
    @Override
    public final void call(Object offerSections) {
        ((OffersPresenter.OffersView) presenter.view).onSectionsLoaded((List) offerSections);
    }
}
