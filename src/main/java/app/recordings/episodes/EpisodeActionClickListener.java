/*
 * Forwards a click on an episode row's action button to the adapter's callbacks, as item action 2
 * with the row's content. The callbacks are read at click time, so callbacks set after the
 * listener was made still get the click.
 */
package app.recordings.episodes;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/** Opens the actions of the episode (item action 2); ignored when the row has no callbacks. */
public final class EpisodeActionClickListener implements View.OnClickListener {

    public final RecordingEpisodeAdapter screen;
    public final ContentData content;

    public EpisodeActionClickListener(RecordingEpisodeAdapter screen, ContentData content) {
        this.screen = screen;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        if (screen.callbacks != null) {
            screen.callbacks.onItemClicked(2, content);
        }
    }
}
