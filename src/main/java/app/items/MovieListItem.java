/*
 * Describes which movie to fetch and then holds it. The Builder collects the content id, the
 * reference type and an optional preferred network (null when never set). load() asks the
 * signed-in guide API for the movie and stores it in movie, and loadRelatedData() fetches related
 * items in a separate request. getMovie() returns null until the Completable from load() has been
 * subscribed and the movie has arrived.
 */
package app.items;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.GuideAPI;

import java.util.List;

import rx.Completable;
import rx.Single;

/**
 * A movie of the details screen: what to load (its id and reference type, and the network the user
 * prefers to watch it on) and, once load() has completed, the movie itself.
 */
public class MovieListItem {

    public final String contentId;
    public final String refType;
    public final String preferredNetwork;
    public ContentData movie;

    public MovieListItem(String contentId, String refType, String preferredNetwork) {
        this.contentId = contentId;
        this.refType = refType;
        this.preferredNetwork = preferredNetwork;
    }

    public static class Builder {
        public final String contentId;
        public final String refType;
        public String preferredNetwork;

        public Builder(String contentId, String refType) {
            this.contentId = contentId;
            this.refType = refType;
        }

        public Builder withPreferredNetwork(String network) {
            this.preferredNetwork = network;
            return this;
        }

        public MovieListItem build() {
            return new MovieListItem(contentId, refType, preferredNetwork);
        }
    }

    /** The guide API that sends the signed-in account's token, so the movie says whether it is purchased. */
    public static GuideAPI guideAPI() {
        // Looked up through the dependency provider on every call, not cached.
        return AppManager.getDependencyProvider().provideOnDemand().secureGuideAPI;
    }

    /** Loads the movie from the catalogue and keeps it. */
    public Completable load() {
        // doOnNext stores the movie as it arrives, before completion is signalled; toCompletable
        // then discards the value, so callers read it through getMovie().
        return guideAPI().getContent(refType, contentId, preferredNetwork)
                .doOnNext(content -> movie = content)
                .toCompletable();
    }

    /** The items related to the movie. */
    public Single<List<ContentData>> loadRelatedData() {
        // toSingle fails when the request emits no item or more than one.
        return guideAPI().getRelatedContent(refType, contentId).toSingle();
    }

    public ContentData getMovie() {
        return movie;
    }
}
