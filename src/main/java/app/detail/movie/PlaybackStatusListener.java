package app.detail.movie;

import com.symerex.client.connect.core.datasources.ContentData;

import app.recording.actions.RecordingActionListener;

/**
 * Rebinds the play and see-more actions for the holder and content captured at bind time, so the
 * buttons follow recording status changes. The int status is not used.
 */
public final /* synthetic */ class PlaybackStatusListener implements RecordingActionListener {
    public final MovieInfoPresenter presenter;
    public final MovieInfoPresenter.InfoViewHolder viewHolder;
    public final ContentData content;

    public PlaybackStatusListener(MovieInfoPresenter movieInfoPresenter, MovieInfoPresenter.InfoViewHolder infoViewHolder, ContentData contentData) {
        this.presenter = movieInfoPresenter;
        this.viewHolder = infoViewHolder;
        this.content = contentData;
    }

    @Override
    public final void onStatusChanged(boolean statusChanged, int status) {
        MovieInfoPresenter movieInfoPresenter = this.presenter;
        MovieInfoPresenter.InfoViewHolder infoViewHolder = this.viewHolder;
        ContentData contentData = this.content;
        // When the flag is false, the current listeners stay as they are.
        if (statusChanged) {
            movieInfoPresenter.bindActions(infoViewHolder, contentData);
        }
    }
}
