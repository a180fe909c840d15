/*
 * Copies the given seasons, so later changes to the caller's list don't show in the row; null
 * becomes an empty list.
 */
package app.detail.items;

import java.util.ArrayList;
import java.util.List;

import app.presenter.seasons.SeasonItem;

/**
 * The season tabs row of a series.
 */
public class SeasonListItem {

    public final List<SeasonItem> seasons;

    public SeasonListItem(List<SeasonItem> seasons) {
        this.seasons = seasons == null ? new ArrayList<>() : new ArrayList<>(seasons);
    }

    /** Never null; the row may add to it. */
    public List<SeasonItem> getSeasons() {
        return seasons;
    }
}
