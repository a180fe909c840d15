/*
 * Handles the post-roll's two outcomes for the playback fragment. Play-next removes the post-roll
 * fragment and starts a new request for the chosen content with the current configuration. Dismiss
 * ends playback.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.postroll.PostRollActionHandler;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;

/**
 * What the post-roll's buttons do: play the next content in the same player, or end playback.
 */
public final class PostRollCallback implements PostRollActionHandler {

    public final MobilePlaybackFragment fragment;
    public final PlaybackSessionModel sessionModel;

    public PostRollCallback(MobilePlaybackFragment fragment, PlaybackSessionModel sessionModel) {
        this.fragment = fragment;
        this.sessionModel = sessionModel;
    }

    @Override
    public void onPlayNext(ContentData next) {
        // The post-roll is removed first, so it does not stay over the new playback.
        fragment.removePostRollFragment();
        // The request is built from the content the post-roll hands over, not from the session
        // model.
        fragment.startPlayback(new PlaybackRequest(next), fragment.playbackConfiguration);
    }

    @Override
    public void onDismiss() {
        fragment.endPlayback();
    }
}
