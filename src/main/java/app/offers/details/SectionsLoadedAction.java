/*
 * Success handler for a section-loading stream. It hands the list of pages to the view as the same
 * list object, in the order it received them.
 */
package app.offers.details;

import java.util.List;

public final class SectionsLoadedAction implements rx.functions.Action1<List<ContentDataPage>> {
    public final OffersPresenter presenter;

    public SectionsLoadedAction(OffersPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes the loaded sections to the view.
     */
    @Override
    public final void call(List<ContentDataPage> offerSections) {
        presenter.view.onSectionsLoaded(offerSections);
    }
}
