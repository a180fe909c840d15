package app.offers.details;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import java.util.List;

import rx.functions.Func1;

/**
 * Wraps each emitted list in a ContentDataPage tagged with the type and offer id given at
 * construction.
 */
public final class SectionMapper implements Func1<List<ContentData>, ContentDataPage> {
    public final ContentDataSource.Type type;
    public final String offerId;

    public SectionMapper(ContentDataSource.Type type, String offerId) {
        this.type = type;
        this.offerId = offerId;
    }

    @Override
    public final ContentDataPage call(List<ContentData> content) {
        return new ContentDataPage(content, this.type, this.offerId);
    }
}
