package testsupport;

import android.media.session.MediaController;
import android.support.v4.media.session.MediaSessionCompat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.tv.client.shared.core.media.PlaybackManager;
import app.tv.client.shared.core.media.session.MediaPlayerSession;

/**
 * Robolectric has no media session service, so a media controller's transport controls reach no
 * session there. This shadow (registered in robolectric.properties) hands them to the callback of
 * the app's playback session, as the system does on a device.
 */
@Implements(MediaController.TransportControls.class)
public class ShadowTransportControls {

    private static MediaSessionCompat.Callback session() {
        MediaPlayerSession session = PlaybackManager.getInstance().getMobiMediaSession();
        return session != null ? session.sessionCallback : new MediaSessionCompat.Callback() { };
    }

    @Implementation
    protected void play() {
        session().onPlay();
    }

    @Implementation
    protected void pause() {
        session().onPause();
    }

    @Implementation
    protected void stop() {
        session().onStop();
    }

    @Implementation
    protected void seekTo(long position) {
        session().onSeekTo(position);
    }

    @Implementation
    protected void fastForward() {
        session().onFastForward();
    }

    @Implementation
    protected void rewind() {
        session().onRewind();
    }
}
