/*
 * Picks a source by the keyword. An empty keyword reads the stored recent searches when the
 * Observable is subscribed. Any other keyword is set on the held request and passed to the data
 * source's suggestion fetch.
 */
package com.symerex.client.connect.core.search.suggestion;

import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.List;
import java.util.concurrent.Callable;

import app.common.client.platform.core.suggestion.SuggestionDataSource;
import app.util.StringUtils;
import rx.Observable;

/**
 * What the search screen lists under its input: the recent searches while the keyword is empty,
 * else the suggestions the catalogue's search gives for it (with the request's types and range).
 */
public class SuggestionProvider {

    public enum Type {
        RECENT, SUGGESTION
    }

    public final SearchRequest request;
    public final SuggestionDataSource source;

    public SuggestionProvider(SearchRequest request, SuggestionDataSource source) {
        this.request = request;
        this.source = source;
    }

    public Observable<List<String>> loadSuggestions(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            // fromCallable defers the read until subscription, so it runs on whatever scheduler
            // the caller subscribes on.
            return Observable.fromCallable(new Callable<List<String>>() {
                @Override
                public List<String> call() {
                    return source.getRecentSearches();
                }
            });
        }
        // The request keeps the types and range it was built with; only its keyword is set before
        // fetching.
        return source.fetchSuggestions(request.keyword(keyword));
    }

    public void clearRecentSearch() {
        source.clearRecentSearches();
    }
}
