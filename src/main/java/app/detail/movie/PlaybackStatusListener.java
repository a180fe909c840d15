/*
 * Recording status callback for a movie info module: when a change is reported it rebinds the
 * see-more and play actions for the held holder and content, so play visibility is recomputed. The
 * status code is ignored.
 */
package app.detail.movie;

import com.symerex.client.connect.core.datasources.ContentData;

import app.recording.actions.RecordingActionListener;

public final class PlaybackStatusListener implements RecordingActionListener {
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
        if (statusChanged) {
            presenter.bindActions(viewHolder, content);
        }
    }
}
