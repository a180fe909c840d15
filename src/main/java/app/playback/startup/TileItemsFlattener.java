/*
 * Stateless mapper, shared through INSTANCE, for flatMap: it turns one aggregator Tiles object
 * into a stream that emits each of its tile_items in order, so downstream handles the tiles one at
 * a time.
 */
package app.playback.startup;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.Tile;

import rx.Observable;
import rx.functions.Func1;

public final class TileItemsFlattener implements Func1<AggregatorTileListResponse.Tiles, Observable<Tile>> {

    public static final TileItemsFlattener INSTANCE = new TileItemsFlattener();

    @Override
    public final Observable<Tile> call(AggregatorTileListResponse.Tiles tiles) {
        return Observable.from(tiles.tile_items);
    }
}
