/*
 * Callers chain setters on one mutable object, then read its fields and refTypeParameter to build
 * the call. Repeated calls overwrite earlier values, except ofType, which accumulates.
 */
package com.symerex.client.connect.core.ondemand;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of the on-demand catalogue's search: the kinds of content wanted, a range of results,
 * genre filters, the client's time zone and the cache policy of the call. Built fluently: every
 * setter returns this request.
 */
public class SearchRequest {

    /** The kinds of content a search returns; VOD is every on-demand item (movies and episodes). */
    public enum RefType {
        CHANNEL("channel"), PROGRAM("program"), SERIES("series"), EPISODE("episode"), MOVIE("movie"), VOD("vod");

        /** The name the backend's ref_type parameter uses. */
        public final String wireName;

        RefType(String wireName) {
            this.wireName = wireName;
        }
    }

    /**
     * Kept in the order they were added, which is also their order in the ref_type parameter.
     */
    public final List<RefType> refTypes = new ArrayList<>();
    /** Index of the first result and the index after the last one. */
    public int start;
    public int end;
    /** Genres a result must have one of; empty for no filter. */
    public final List<String> genres = new ArrayList<>();
    /** Words the results' titles must contain; null for none. */
    public String keyword;
    /** Time zone id (e.g. "America/Phoenix") for air times; null when the backend's default serves. */
    public String timezone;
    /** The Cache-Control header of the call (e.g. "no-cache"); null for the connector's default. */
    public String cacheExpireTime;

    /** Adds a kind of content to the ones wanted (once each). */
    public SearchRequest ofType(RefType type) {
        // The contains check keeps duplicates out, so ofType(MOVIE).ofType(MOVIE) stores MOVIE
        // once.
        if (!refTypes.contains(type)) {
            refTypes.add(type);
        }
        return this;
    }

    /** The results from index start up to, not including, end; e.g. (0, 10) asks for ten. */
    public SearchRequest inRange(int start, int end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public SearchRequest applyCacheExpireTime(String cacheControl) {
        this.cacheExpireTime = cacheControl;
        return this;
    }

    /** Replaces the genre filter; null or empty clears it. */
    public SearchRequest withGenres(List<String> genreFilter) {
        // Cleared first, so each call replaces the filter rather than extending it; the caller's
        // list is copied, so later changes to it do not reach this request.
        genres.clear();
        if (genreFilter != null) {
            genres.addAll(genreFilter);
        }
        return this;
    }

    public SearchRequest keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** The ref_type parameter: the wanted kinds, comma-separated. */
    public String refTypeParameter() {
        StringBuilder types = new StringBuilder();
        for (RefType type : refTypes) {
            // The separator goes before every name except the first, so MOVIE then EPISODE gives
            // "movie,episode".
            types.append(types.length() > 0 ? "," : "").append(type.wireName);
        }
        // Null rather than an empty string when no type was added.
        return types.length() > 0 ? types.toString() : null;
    }

    public SearchRequest timezone(String timezoneId) {
        this.timezone = timezoneId;
        return this;
    }
}
