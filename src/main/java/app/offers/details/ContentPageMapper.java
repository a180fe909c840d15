/*
 * Works like the aggregator error mapper, but the caller chooses the source type. Any error
 * becomes an empty page of that type for the given offer, and the throwable itself is not
 * inspected.
 */
package app.offers.details;

import com.symerex.client.connect.core.datasources.ContentDataSource;

public final class ContentPageMapper implements rx.functions.Func1<Throwable, ContentDataPage> {
    public final ContentDataSource.Type type;
    public final String offerId;

    public ContentPageMapper(ContentDataSource.Type type, String offerId) {
        this.type = type;
        this.offerId = offerId;
    }

    @Override
    public final ContentDataPage call(Throwable error) {
        return new ContentDataPage(type, offerId);
    }
}
