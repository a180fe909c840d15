package app.aggregator;

import com.symerex.client.connect.core.AppManager;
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

    public interface AggregatorApi {
        @GET("aggregator/tiles/{listId}")
        Observable<AggregatorTileListResponse.Tiles> getTiles(@Path("listId") String listId);
    }

    public final MobiRestConnector restConnector;

    public Aggregator(MobiRestConnector restConnector) {
        this.restConnector = restConnector;
    }

    /** The tiles of the tile list with that id; fails (HTTP 404) for an unknown list. */
    public Observable<AggregatorTileListResponse.Tiles> getTiles(String listId) {
        return restConnector.getNewService(AppManager.getContext(), AggregatorApi.class).getTiles(listId);
    }
}
