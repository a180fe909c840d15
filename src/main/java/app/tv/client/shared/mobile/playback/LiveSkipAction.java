/*
 * Restarts playback on the channel of the programme the session model says is playing. It maps
 * that channel to content data and sends it to the fragment as a new playback request. It ends
 * playback when there is no channel to go to.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.media.client.main.core.content.ContentDataMapper;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;

/**
 * After an expired start-over: plays the programme's channel live.
 */
public final class LiveSkipAction implements Runnable {

    public final MobilePlaybackFragment fragment;

    public LiveSkipAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlaybackSessionModel model = fragment.getPlaybackSessionModel();
        ContentData program = model != null ? model.getCurrentPlayingProgram() : null;
        // With no session model, no programme or no channel data there is nothing to tune to, so
        // playback ends instead.
        if (program == null || program.getChannelData() == null) {
            fragment.endPlayback();
            return;
        }
        // The request wraps the channel as content data and reuses the fragment's current playback
        // configuration.
        fragment.startPlayback(new PlaybackRequest(ContentDataMapper.fromChannel(program.getChannelData())),
                fragment.playbackConfiguration);
    }
}
