/*
 * Handle pairs a PlaybackManager with one session and forwards release only once: the released
 * flag turns repeated releaseSession calls into no-ops, so each holder reaches
 * PlaybackManager.release a single time.
 */
package app.tv.client.shared.core.media.session;

import app.tv.client.shared.core.media.PlaybackManager;

/**
 * Hands on the playback session (PlaybackManager.init).
 */
public final class MediaSessionManager {

    private MediaSessionManager() {
    }

    /** One holder's hold on the session; the session is released when the last handle is. */
    public static class Handle {
        public final PlaybackManager manager;
        public final MediaPlayerSession session;
        public boolean released;

        public Handle(PlaybackManager manager, MediaPlayerSession session) {
            this.manager = manager;
            this.session = session;
        }

        public MediaPlayerSession getSession() {
            return session;
        }

        public void releaseSession() {
            if (!released) {
                released = true;
                manager.release(session);
            }
        }
    }
}
