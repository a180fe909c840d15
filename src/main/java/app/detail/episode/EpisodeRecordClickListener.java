package app.detail.episode;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Sends action code 5 with the captured episode content to the presenter's host. host must be set
 * before the first click.
 */
public final /* synthetic */ class EpisodeRecordClickListener implements View.OnClickListener {
    public final EpisodeDetailPresenter presenter;
    public final ContentData content;

    public EpisodeRecordClickListener(EpisodeDetailPresenter episodeDetailPresenter, ContentData contentData) {
        this.presenter = episodeDetailPresenter;
        this.content = contentData;
    }

    @Override
    public final void onClick(View view) {
        EpisodeDetailPresenter episodeDetailPresenter = this.presenter;
        ContentData contentData = this.content;
        episodeDetailPresenter.host.onItemClicked(5, contentData);
    }
}
