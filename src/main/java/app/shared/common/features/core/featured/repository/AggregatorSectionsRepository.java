/*
 * Loads an aggregator screen's sections and their items as one RxJava stream of FeaturedSection,
 * in page order. The section list is fetched first; each accepted section then has its tiles
 * fetched, with a failure turned into an empty row, and the whole chain subscribes on the io
 * scheduler.
 */
package app.shared.common.features.core.featured.repository;

import android.content.Context;

import com.symerex.client.connect.core.aggregator.rest.AggregatorSectionListResponse;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.aggregator.Aggregator;
import app.log.AnalyticsLogger;
import app.shared.common.features.core.featured.model.FeaturedSection;
import app.util.StringUtils;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The sections of an aggregator screen ("home" by default) with their items, one section after
 * the other. A section whose items fail to load comes with none (its row is not shown); when the
 * screen's section list fails, the load fails.
 */
public class AggregatorSectionsRepository implements SectionsRepository {

    public static final String HOME_SCREEN = "home";

    public final Aggregator aggregator;
    public final Context context;
    public final String screenId;

    public AggregatorSectionsRepository(Aggregator aggregator, Context context) {
        this(aggregator, context, HOME_SCREEN);
    }

    public AggregatorSectionsRepository(Aggregator aggregator, Context context, String screenId) {
        this.aggregator = aggregator;
        this.context = context;
        this.screenId = screenId;
    }

    @Override
    public Observable<FeaturedSection> loadSections() {
        return loadSections(section -> true);
    }

    /** Only the sections {@code which} accepts, in page order; the items of the others are not loaded. */
    public Observable<FeaturedSection> loadSections(Func1<AggregatorSectionListResponse.Section, Boolean> which) {
        // A null section list counts as empty. The filter runs before the tile fetch, so rejected
        // sections are never fetched, and concatMap starts the next fetch only after the previous
        // one completes, which keeps page order. A failure of getSections reaches the subscriber,
        // and results arrive on an io thread unless the caller observes elsewhere.
        return aggregator.getSections(screenId)
                .concatMap(response -> Observable.from(response.sections != null
                        ? response.sections : Collections.<AggregatorSectionListResponse.Section>emptyList()))
                .filter(which)
                .concatMap(this::loadSection)
                .subscribeOn(Schedulers.io());
    }

    public Observable<FeaturedSection> loadSection(AggregatorSectionListResponse.Section section) {
        // A null tile list becomes empty, and onErrorReturn sits after that map, so any failure is
        // logged as a warning and gives an empty list. If the second of three sections fails,
        // three sections still come out, the second with hasItems false.
        return aggregator.getSectionTiles(section.section_id)
                .map(tiles -> tiles.tile_items != null ? tiles.tile_items : new ArrayList<ContentData>())
                .onErrorReturn(error -> {
                    AnalyticsLogger.getLog().w("AggregatorSections", "Section {} not loaded: {}", section.section_id, error);
                    return new ArrayList<>();
                })
                .map(items -> toSection(section, items));
    }

    public static FeaturedSection toSection(AggregatorSectionListResponse.Section section, List<ContentData> items) {
        FeaturedSection featured = new FeaturedSection(section.section_id, section.template_id, section.title,
                items, section.auto_rotate, section.live);
        // The title row is hidden when StringUtils.isEmpty reports the title empty.
        featured.setTitleVisible(!StringUtils.isEmpty(section.title));
        return featured;
    }
}
