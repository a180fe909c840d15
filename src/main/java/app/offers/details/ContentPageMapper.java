package app.offers.details;

import com.symerex.client.connect.core.datasources.ContentDataSource;

public final class ContentPageMapper implements rx.functions.Func1 {
    public final ContentDataSource.Type type;
    public final String offerId;

    public ContentPageMapper(ContentDataSource.Type type, String offerId) {
        this.type = type;
        this.offerId = offerId;
    }

    /**
     * Error fallback: an empty page of the configured type for this offer. The error is not
     * inspected.
     */
    @Override
    public final Object call(Object obj) {
        ContentDataSource.Type type = this.type;
        String offerId = this.offerId;
        Throwable error = (Throwable) obj;
        int i = OffersPresenter.requestGroup;
        return new ContentDataPage(type, offerId);
    }
}
