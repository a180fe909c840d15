/*
 * Click handler that passes the clicked content item, together with a fixed code, to the callbacks
 * held by a RecordingEpisodeAdapter.
 */
package app.recordings.episodes;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

public final class ContentClickListener implements View.OnClickListener {

    public final RecordingEpisodeAdapter screen;
    public final ContentData                  content;

    /**
     * Constructor
     */
    public ContentClickListener(RecordingEpisodeAdapter screen, ContentData content) {
        this.screen = screen;
        this.content = content;
    }

    @Override
    public void onClick(View view) {

        // The callbacks may be unset; in that case a click does nothing instead of failing.
        if (screen.callbacks != null) {
            screen.callbacks.onItemClicked(5, content);
        }
    }

}
