/*
 * Built the same way as the episode play listener, but sends code 4 instead of 5. The content is
 * fixed when the listener is built, and the clicked view is not used.
 */
package app.detail.episode;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Sends action code 4 with the captured episode content to the presenter's host. host must be set
 * before the first click.
 */
public final class EpisodeSeeMoreClickListener implements View.OnClickListener {
    public final EpisodeDetailPresenter presenter;
    public final ContentData content;

    public EpisodeSeeMoreClickListener(EpisodeDetailPresenter episodeDetailPresenter, ContentData contentData) {
        this.presenter = episodeDetailPresenter;
        this.content = contentData;
    }

    @Override
    public final void onClick(View view) {
        presenter.host.onItemClicked(4, content);
    }
}
