/*
 * Holds one section of content for an offer: the items, the data-source type they came from, and
 * the offer id. The mapper classes in this package build these pages, and their error mappers give
 * pages with an empty list.
 */
package app.offers.details;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import java.util.ArrayList;
import java.util.List;

public class ContentDataPage {

    public List<ContentData> data;
    public ContentDataSource.Type type;
    public String offerId;

    /**
     * Starts with a new empty ArrayList, so getSize on an error page returns 0 instead of failing
     * on a null list.
     */
    public ContentDataPage(ContentDataSource.Type type, String offerId) {
        this(new ArrayList<>(), type, offerId);
    }

    public ContentDataPage(List<ContentData> data, ContentDataSource.Type type, String offerId) {
        this.data = data;
        this.type = type;
        this.offerId = offerId;
    }

    public List<ContentData> getData() {
        return data;
    }

    public String getOfferId() {
        return offerId;
    }

    public int getSize() {
        return data.size();
    }

    public ContentDataSource.Type getType() {
        return type;
    }

    public void setData(List<ContentData> data) {
        this.data = data;
    }
}
