/*
 * Turns any failure of an aggregator-list load into an empty AGGREGATOR_LIST page for the same
 * offer. The stream can then go on with an empty section instead of ending in an error.
 */
package app.offers.details;

import com.symerex.client.connect.core.datasources.ContentDataSource;

public final class AggregatorErrorMapper implements rx.functions.Func1<Throwable, ContentDataPage> {
    public final String offerId;

    public AggregatorErrorMapper(String offerId) {
        this.offerId = offerId;
    }

    @Override
    public final ContentDataPage call(Throwable error) {
        return new ContentDataPage(ContentDataSource.Type.AGGREGATOR_LIST, offerId);
    }
}
