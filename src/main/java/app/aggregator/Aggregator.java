/*
 * Fetches featured-page sections and tile lists from the aggregator service as RxJava observables.
 * Each public method asks the connector for a service and issues one GET. Nothing is kept here, so
 * every subscription makes its own request.
 */
package app.aggregator;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.AggregatorSectionListResponse;
import com.symerex.client.connect.core.aggregator.rest.AggregatorSectionTilesResponse;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.rest.MobiRestConnector;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The aggregator service: the sections of the featured pages and the tile lists (marketing and
 * promotional tiles); built by the DI component.
 */
public class Aggregator {

    /**
     * Retrofit endpoint declarations: the paths are relative to the connector's base URL, and each
     * braced segment is filled from its argument.
     */
    public interface AggregatorApi {
        @GET("aggregator/tiles/{listId}")
        Observable<AggregatorTileListResponse.Tiles> getTiles(@Path("listId") String listId);

        /** The sections of a screen (e.g. "home"), in the order they are shown. */
        @GET("aggregator/v1/screens/{screen}/sections")
        Observable<AggregatorSectionListResponse> getSections(@Path("screen") String screen);

        /** The items (tiles) of one section. */
        @GET("aggregator/v1/sections/{id}/tiles")
        Observable<AggregatorSectionTilesResponse> getSectionTiles(@Path("id") String sectionId);
    }

    public final MobiRestConnector restConnector;

    public Aggregator(MobiRestConnector restConnector) {
        this.restConnector = restConnector;
    }

    /**
     * Asks the connector for a service on every call, with the application context from
     * AppManager, so no service instance is held between requests.
     */
    public AggregatorApi api() {
        return restConnector.getNewService(AppManager.getContext(), AggregatorApi.class);
    }

    /** The tiles of the tile list with that id; fails (HTTP 404) for an unknown list. */
    public Observable<AggregatorTileListResponse.Tiles> getTiles(String listId) {
        return api().getTiles(listId);
    }

    /** The sections of a screen; fails (HTTP 404) for an unknown screen. */
    public Observable<AggregatorSectionListResponse> getSections(String screen) {
        return api().getSections(screen);
    }

    /**
     * The tiles of one section, by section id, from the v1 sections path rather than the tile-list
     * path that getTiles uses.
     */
    public Observable<AggregatorSectionTilesResponse> getSectionTiles(String sectionId) {
        return api().getSectionTiles(sectionId);
    }
}
