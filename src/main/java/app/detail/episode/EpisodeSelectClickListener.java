/*
 * Click listener that reports action code 2 with the item's episode to the ActionListener held by
 * an EpisodeItemBinder.
 */
package app.detail.episode;

import android.view.View;

import app.adapters.ActionListener;
import app.items.EpisodeListItem;

public final class EpisodeSelectClickListener implements View.OnClickListener {
    public final EpisodeItemBinder presenter;

    public final EpisodeListItem episodeInfo;

    public EpisodeSelectClickListener(EpisodeItemBinder presenter, EpisodeListItem episodeInfo) {
        this.presenter = presenter;
        this.episodeInfo = episodeInfo;
    }

    @Override
    public final void onClick(View view) {
        ActionListener actionListener = presenter.actionListener;

        // The listener is read at click time, and the click is dropped while it is null.
        if (null != actionListener) {
            actionListener.onItemClicked(2, episodeInfo.getEpisode());
        }
    }
}
