package app.shared.common.features.core.featured.repository;

import app.shared.common.features.core.featured.model.FeaturedSection;
import rx.Observable;

/**
 * Where a featured page's sections come from.
 */
public interface SectionsRepository {

    /** Emits the page's sections one by one, in page order, then completes. */
    Observable<FeaturedSection> loadSections();
}
