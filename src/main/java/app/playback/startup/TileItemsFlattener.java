package app.playback.startup;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;

import rx.Observable;
import rx.functions.Func1;

public final class TileItemsFlattener implements Func1 {

    public static final TileItemsFlattener INSTANCE = new TileItemsFlattener();

    @Override
    public final Object call(Object tiles) {
        return Observable.from(((AggregatorTileListResponse.Tiles) tiles).tile_items);
    }
}
