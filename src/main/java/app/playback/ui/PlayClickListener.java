package app.playback.ui;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Class that is used to listen on the play click event and play the content.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final PlaybackItemBinder binder;
    public final ContentData content;
    public final boolean live;

    public PlayClickListener(PlaybackItemBinder binder, ContentData content, boolean live) {
        this.binder = binder;
        this.content = content;
        this.live = live;
    }

    @Override
    public final void onClick(View view) {
        // live becomes startPlay's liveEnabled, so the past-program alert depends on this row's
        // own flag.
        binder.startPlay(content, live);
    }
}
