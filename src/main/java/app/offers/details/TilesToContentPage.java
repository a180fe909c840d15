/*
 * Converts a list of aggregator tiles into an AGGREGATOR_LIST content page for one offer. This is
 * the same page type the aggregator error mapper gives on failure, but filled with content.
 */
package app.offers.details;

import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.media.client.main.core.content.ContentDataMapper;
import app.offers.details.ContentDataPage;

import java.util.ArrayList;
import java.util.List;

public final class TilesToContentPage implements rx.functions.Func1<List<Tile>, ContentDataPage> {
    public final String offerId;

    public TilesToContentPage(String offerId) {
        this.offerId = offerId;
    }

    @Override
    public final ContentDataPage call(List<Tile> tiles) {
        List<ContentData> list = new ArrayList<>();
        // Keeps the tiles' order, with one content item per tile. An empty list gives an empty
        // page, and a null list throws NullPointerException.
        for (Tile tile : tiles) {
            list.add(ContentDataMapper.fromTile(tile));
        }
        return new ContentDataPage(list, ContentDataSource.Type.AGGREGATOR_LIST, offerId);
    }
}
