package app.offers.details;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;

public final class TilesExtractor implements rx.functions.Func1 {
    public static final TilesExtractor INSTANCE = new TilesExtractor();

    public TilesExtractor() {
    }

    /**
     * Unwraps the tile list from the response and returns it as-is for TilesToContentPage.
     */
    @Override
    public final Object call(Object obj) {
        AggregatorTileListResponse.Tiles tiles = (AggregatorTileListResponse.Tiles) obj;
        int i = OffersPresenter.requestGroup;
        return tiles.tile_items;
    }
}
