/*
 * Click listener that sends action code 1 with null content to the presenter's host; host is read
 * at click time, so bind must already have set it.
 */
package app.detail.episode;

import android.view.View;

public final class ItemResetClickListener implements View.OnClickListener {
    public final EpisodeDetailPresenter presenter;

    public ItemResetClickListener(EpisodeDetailPresenter episodeDetailPresenter) {
        this.presenter = episodeDetailPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.host.onItemClicked(1, null);
    }
}
