/*
 * Holds two episode lists read from the backend data; the getters make a list that was never set
 * safe to use.
 */
package app.client.common.media.core.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of a season as the backend gives them: those that can be played (aired) and those
 * still to come, each in episode order.
 */
public class EpisodesData {

    public List<ContentData> playable_episodes;
    public List<ContentData> upcoming_episodes;

    /** Never null. */
    public List<ContentData> getPlayableEpisodes() {
        // A missing list is replaced with an empty one and stored, so anything added through the
        // getter is kept.
        if (playable_episodes == null) {
            playable_episodes = new ArrayList<>();
        }
        return playable_episodes;
    }

    /** Never null. */
    public List<ContentData> getUpcomingEpisodes() {
        if (upcoming_episodes == null) {
            upcoming_episodes = new ArrayList<>();
        }
        return upcoming_episodes;
    }

    public boolean isEmpty() {
        // Goes through the getters, so it also fills in missing lists; it is true only when both
        // lists are empty.
        return getPlayableEpisodes().isEmpty() && getUpcomingEpisodes().isEmpty();
    }
}
