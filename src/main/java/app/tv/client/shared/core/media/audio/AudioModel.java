/*
 * Mirrors the session's audio tracks for the audio dialog. The constructor copies the current
 * track list and active track, then registers as a listener, so later track reports replace both
 * fields. dispose() unregisters; after it, selectTrack does nothing and the fields keep their last
 * values.
 */
package app.tv.client.shared.core.media.audio;

import android.support.v4.media.session.MediaControllerCompat;

import java.util.Collections;
import java.util.List;

import app.tv.client.player.audio.AudioTrackInfo;
import app.tv.client.shared.core.media.session.MediaPlayerSession;

/**
 * The audio tracks of the stream playing, for the audio options dialog: which there are, which
 * plays, and the choice of another.
 */
public class AudioModel implements MediaPlayerSession.SessionListener {

    public final MediaControllerCompat mediaController;
    public MediaPlayerSession session;
    public List<AudioTrackInfo> audioTracks = Collections.emptyList();
    public AudioTrackInfo activeTrack;

    /**
     * The session must be non-null, since it is read at once.
     */
    public AudioModel(MediaControllerCompat mediaController, MediaPlayerSession session) {
        this.mediaController = mediaController;
        this.session = session;
        audioTracks = session.audioTracks;
        activeTrack = session.activeAudioTrack;
        session.addSessionListener(this);
    }

    @Override
    public void onAudioTracksAvailable(List<AudioTrackInfo> tracks, AudioTrackInfo active) {
        // Keeps the reported list as given.
        audioTracks = tracks;
        activeTrack = active;
    }

    public List<AudioTrackInfo> getAudioTracks() {
        return audioTracks;
    }

    public AudioTrackInfo getActiveTrack() {
        return activeTrack;
    }

    public void selectTrack(AudioTrackInfo track) {
        // Nothing is sent after dispose().
        if (session != null) {
            session.selectAudioTrack(track);
        }
    }

    public void dispose() {
        if (session != null) {
            session.removeSessionListener(this);
            session = null;
        }
    }
}
