/*
 * Holds one season tab's name and playability. Gson fills the fields by their names through the
 * no-arg constructor, which keeps validSeason's default of true when the data lacks it.
 */
package app.presenter.seasons;

/**
 * A season tab of a series: its name (the season's number) and whether it has episodes to play.
 * An invalid season stands for "all episodes" when the series has no seasons.
 */
public class SeasonItem {

    public String name;
    public boolean has_playable_episodes;
    public boolean validSeason = true;

    /** For Gson. */
    public SeasonItem() {
    }

    public SeasonItem(String name, boolean hasPlayableEpisodes) {
        this.name = name;
        this.has_playable_episodes = hasPlayableEpisodes;
    }

    public String getName() {
        return name;
    }

    public boolean isValidSeason() {
        return validSeason;
    }

    public void setValidSeason(boolean validSeason) {
        this.validSeason = validSeason;
    }

    public boolean getHasPlayableEpisodes() {
        return has_playable_episodes;
    }
}
