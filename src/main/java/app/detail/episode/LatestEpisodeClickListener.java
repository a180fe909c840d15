/*
 * On click sends action code 5 with the series' latest available episode, looked up at click time,
 * to the SeriesInfoBinder's action listener, which must be non-null then.
 */
package app.detail.episode;

import android.view.View;

import app.items.SeriesInfoItem;

public final class LatestEpisodeClickListener implements View.OnClickListener {
    public final SeriesInfoBinder presenter;
    public final SeriesInfoItem series;

    public LatestEpisodeClickListener(SeriesInfoBinder presenter, SeriesInfoItem series) {
        this.presenter = presenter;
        this.series = series;
    }

    @Override
    public final void onClick(View view) {
        presenter.actionListener.onItemClicked(5, series.getLatestAvailableEpisode());
    }
}
