/*
 * Holds presenter and content from construction; a click forwards code 4 with that content and
 * ignores the clicked view, so the host decides what see-more opens.
 */
package app.detail.movie;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Sends action code 4 with the captured content to the presenter's host. host is read when the
 * click happens, so it must be set by then.
 */
public final class SeeMoreClickListener implements View.OnClickListener {
    public final MovieInfoPresenter presenter;
    public final ContentData content;

    public SeeMoreClickListener(MovieInfoPresenter movieInfoPresenter, ContentData contentData) {
        this.presenter = movieInfoPresenter;
        this.content = contentData;
    }

    @Override
    public final void onClick(View view) {
        // Same call as the play button listener, which sends 5.
        presenter.host.onItemClicked(4, content);
    }
}
