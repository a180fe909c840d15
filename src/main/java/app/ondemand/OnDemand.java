/*
 * Wraps GuideAPI calls as observables for the catalogue screens. Both list calls pass their
 * responses through results, so subscribers receive a list even when the response or its results
 * are null.
 */
package app.ondemand;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.ContentListResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The on-demand catalogue (movies, series, search) over the guide API: the plain one for public
 * data, the secure one for what depends on the signed-in account; built by the DI component.
 */
public class OnDemand {

    public final GuideAPI guideAPI;
    public final GuideAPI secureGuideAPI;
    public final AuthController authController;

    public OnDemand(GuideAPI guideAPI, GuideAPI secureGuideAPI, AuthController authController) {
        this.guideAPI = guideAPI;
        this.secureGuideAPI = secureGuideAPI;
        this.authController = authController;
    }

    /** How the content (a programme) can be started over. */
    public Observable<StartOverPlaybackOptionModel> getStartOverOptions(String contentId) {
        return guideAPI.getStartOverOptions(contentId);
    }

    /** The request's kind of items (its first ref type), most popular first, as many as its range. */
    public Observable<List<ContentData>> getPopular(SearchRequest request) {
        // Only the first ref type is used, and an empty list sends a null type. The count is end
        // minus start: start 20 and end 40 ask for 20 items, and start itself is never sent.
        String type = request.refTypes.isEmpty() ? null : request.refTypes.get(0).wireName;
        return guideAPI.getSortedContent(type, "popularity", request.end - request.start, request.cacheExpireTime)
                .map(OnDemand::results);
    }

    /** The items the search request finds, in its range. */
    public Observable<List<ContentData>> search(SearchRequest request) {
        // An empty genre list is passed as null rather than as an empty list. The range is sent as
        // start and end as they stand.
        return guideAPI.search(request.keyword, request.refTypeParameter(), request.start, request.end,
                request.genres.isEmpty() ? null : request.genres, request.timezone, request.cacheExpireTime)
                .map(OnDemand::results);
    }

    /**
     * A null response, or one with null results, gives a new empty list. Otherwise the response's
     * own list is returned.
     */
    public static List<ContentData> results(ContentListResponse response) {
        return response != null && response.results != null ? response.results : new ArrayList<ContentData>();
    }
}
