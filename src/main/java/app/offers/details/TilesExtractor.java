/*
 * Unwraps an aggregator tile response to its list of tiles, returning the tile_items list itself.
 * It holds no state, so the single INSTANCE can be shared by every stream.
 */
package app.offers.details;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.Tile;

import java.util.List;

public final class TilesExtractor implements rx.functions.Func1<AggregatorTileListResponse.Tiles, List<Tile>> {
    public static final TilesExtractor INSTANCE = new TilesExtractor();

    public TilesExtractor() {
    }

    @Override
    public final List<Tile> call(AggregatorTileListResponse.Tiles tiles) {
        return tiles.tile_items;
    }
}
