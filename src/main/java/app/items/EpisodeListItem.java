/*
 * Wraps one episode's ContentData as a list row; the field and the getter return the reference
 * given to the constructor.
 */
package app.items;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * An episode row of a series list (details screen, series recordings).
 */
public class EpisodeListItem {

    public final ContentData episode;

    public EpisodeListItem(ContentData episode) {
        this.episode = episode;
    }

    public ContentData getEpisode() {
        return episode;
    }
}
