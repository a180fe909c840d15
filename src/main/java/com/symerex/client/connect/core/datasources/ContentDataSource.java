/*
 * Base for the content lists that screens load. A subclass fixes its Type at construction, hands
 * out a fresh request from createRequestData, and load turns that request, possibly refined, into
 * one emitted list. maxResults is public, mutable state that a caller may change before building a
 * request.
 */
package com.symerex.client.connect.core.datasources;

import java.util.List;

import rx.Observable;

/**
 * A source of content lists for a screen (e.g. the popular series of the shows grid). It builds
 * the request its list is loaded with, capped at maxResults items.
 *
 * @param <T> the kind of item the source lists
 */
public abstract class ContentDataSource<T> {

    /**
     * The kinds of list a source gives. The offer screens count an offer's channels, clips and
     * movies by ordinal (1, 3 and 5), so the order is fixed.
     */
    public enum Type {
        /**
         * The ordinals run SERIES 0, CHANNELS 1, EPISODES 2, CLIPS 3, AGGREGATOR_LIST 4, MOVIES 5.
         * New kinds go at the end, because inserting one earlier shifts the ordinals the offer
         * screens count on.
         */
        SERIES, CHANNELS, EPISODES, CLIPS, AGGREGATOR_LIST, MOVIES
    }

    public final Type type;

    /** Most items a load returns. */
    public int maxResults = 20;

    protected ContentDataSource(Type type) {
        this.type = type;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    /** A new request for this source's list, for the caller to refine before loading. */
    public abstract Object createRequestData();

    /** Loads the list a request (from createRequestData, refined) asks for; emits it once. */
    public abstract Observable<List<ContentData>> load(Object request);
}
