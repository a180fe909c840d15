/*
 * Groups the references for one episode row, which EpisodeSectionDelegate reads through the
 * getters. The list is kept as given, not copied.
 */
package app.client.common.media.ui.content.rows.episodes.section;

import android.app.Activity;

import java.util.List;

import app.detail.episode.EpisodeItemBinder;
import app.items.EpisodeListItem;

/**
 * A row of episodes (tablets): its header and the episodes, each bound by the same binder.
 */
public class EpisodeSection {

    /**
     * May be empty, which gives a row with no cards; a null list would throw in the delegate's
     * for-each loop.
     */
    public final List<EpisodeListItem> episodes;
    public final String header;
    public final EpisodeItemBinder binder;
    public final Activity activity;

    public EpisodeSection(List<EpisodeListItem> episodes, String header, EpisodeItemBinder binder, Activity activity) {
        this.episodes = episodes;
        this.header = header;
        this.binder = binder;
        this.activity = activity;
    }

    public List<EpisodeListItem> getEpisodes() {
        return episodes;
    }

    public String getHeader() {
        return header;
    }

    public EpisodeItemBinder getBinder() {
        return binder;
    }
}
