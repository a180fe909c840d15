/*
 * Reports action code 4 to the binder's actionListener, with the series content captured at
 * construction; the listener field is read at click time.
 */
package app.detail.episode;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

public final class SeriesSeeMoreClickListener implements View.OnClickListener {
    public final SeriesInfoBinder presenter;
    /**
     * Fixed at construction; showing other content needs a new listener.
     */
    public final ContentData content;

    public SeriesSeeMoreClickListener(SeriesInfoBinder presenter, ContentData content) {
        this.presenter = presenter;
        this.content = content;
    }

    /**
     * There is no null check. The binder's actionListener must be set before any click, or this
     * throws.
     */
    @Override
    public final void onClick(View view) {
        presenter.actionListener.onItemClicked(4, content);
    }
}
