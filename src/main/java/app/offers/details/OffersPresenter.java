/*
 * Loads every content section of an offer at once and hands the view one sorted list. Each vending
 * type in typeOrder becomes a request to the vending API, mapped by SectionMapper, with
 * ContentPageMapper turning a failure into a page. The promotional tile list goes through
 * TilesExtractor and TilesToContentPage, with AggregatorErrorMapper as its fallback. All sources
 * are merged and sorted by TypeOrderComparator. The work runs on the io scheduler and the result
 * is delivered on the main thread to SectionsLoadedAction or SectionsErrorAction. Starting a load
 * always cancels the previous one, so a presenter has at most one live subscription.
 */
package app.offers.details;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.rest.VendingApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the content of an offer for its details page: one page per content type (channels,
 * series, movies, clips) from the vending service, and the promoted items of its promotional
 * tile list. A type that fails gives an empty page; the pages come sorted as typeOrder.
 */
public class OffersPresenter {

    /** Id of the current load, one more per loadSections. */
    public static int requestGroup;

    /**
     * Set from typeOrder in the constructor, so it is 5: four vending pages plus the aggregator
     * page. The field is static, so every instance writes the same value.
     */
    public static int sectionCount;

    public interface OffersView {
        void onSectionsLoaded(List<ContentDataPage> pages);

        void onSectionsFailedToLoad(Throwable throwable);
    }

    public final List<ContentDataSource.Type> typeOrder = Arrays.asList(
            ContentDataSource.Type.CHANNELS,
            ContentDataSource.Type.SERIES,
            ContentDataSource.Type.MOVIES,
            ContentDataSource.Type.CLIPS,
            ContentDataSource.Type.AGGREGATOR_LIST);

    public OffersView view;
    public Subscription subscription;

    public OffersPresenter(OffersView view) {
        this.view = view;
        sectionCount = typeOrder.size();
    }

    @SuppressWarnings("unchecked")
    public void loadSections(PackOffer offer) {
        // Unsubscribing first keeps the pages of an earlier offer from reaching the view after a
        // new offer has been asked for.
        cancel();
        requestGroup++;
        String offerId = offer.getOfferId();
        VendingApi api = VendingManager.getInstance().api();
        List<Observable> pages = new ArrayList<>();
        for (ContentDataSource.Type type : typeOrder) {
            // AGGREGATOR_LIST is not a vending type. Its page comes from the offer's own tile
            // list, which is added after the loop.
            if (type != ContentDataSource.Type.AGGREGATOR_LIST) {
                pages.add(api.getOfferContent(offerId, type.name())
                        .map(new SectionMapper(type, offerId))
                        .onErrorReturn(new ContentPageMapper(type, offerId)));
            }
        }
        // A missing tile list is turned into an error rather than an empty stream, so the
        // onErrorReturn below still produces an aggregator page for it.
        Observable tiles = offer.getPromotionalTile() != null
                ? Observable.just(offer.getPromotionalTile())
                : Observable.error(new NoSuchElementException("no promotional tile list"));
        pages.add(tiles.map(TilesExtractor.INSTANCE)
                .map(new TilesToContentPage(offerId))
                .onErrorReturn(new AggregatorErrorMapper(offerId)));

        // merge emits pages in the order they finish, and toSortedList waits for all of them
        // before sorting into typeOrder. Because every source ends in onErrorReturn, the error
        // action is reached only when something fails after those steps.
        subscription = Observable.merge((List) pages)
                .toSortedList(new TypeOrderComparator(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SectionsLoadedAction(this), new SectionsErrorAction(this));
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
