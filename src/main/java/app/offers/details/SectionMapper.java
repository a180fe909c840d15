package app.offers.details;

import com.symerex.client.connect.core.datasources.ContentDataSource;

import java.util.List;

import rx.functions.Func1;

/**
 * Wraps each emitted list in a ContentDataPage tagged with the type and URL path given at
 * construction.
 */
public final class SectionMapper implements Func1 {
    public final ContentDataSource.Type type;
    public final String urlPath;

    public SectionMapper(ContentDataSource.Type type, String str) {
        this.type = type;
        this.urlPath = str;
    }

    @Override
    public final Object call(Object obj) {
        int sectionCount = OffersPresenter.sectionCount;
        return new ContentDataPage((List) obj, this.type, this.urlPath);
    }
}
