/*
 * Shares one MediaPlayerSession across player screens by counting handles. init() creates the
 * session when none exists, attaches the calling screen and counts a handle. release() uncounts
 * one, and the last release frees the session and clears it, so the next init() builds a new one.
 * The getters return null while no session exists.
 */
package app.tv.client.shared.core.media;

import android.app.Activity;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.ViewGroup;

import app.log.AnalyticsLogger;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.tv.client.shared.core.media.session.MediaPlayerSession;
import app.tv.client.shared.core.media.session.MediaSessionManager;
import app.tv.client.shared.core.media.session.PlaybackScreenCallbacks;

/**
 * Keeps the app's one playback session. A player screen takes a handle on it with init(); the
 * session lives while handles are held and is released with the last one.
 */
public class PlaybackManager {

    public static final String TAG = "PlaybackManager";

    /**
     * Created lazily by getInstance, so every screen sees this one manager.
     */
    public static PlaybackManager instance;

    public MediaPlayerSession session;
    /**
     * The number of handles out for the current session.
     */
    public int handles;

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * Hands out the session for the screen, creating it when there is none; the session shows its
     * video in videoContainer and asks the screen before it resumes.
     */
    public MediaSessionManager.Handle init(Activity activity, ViewGroup videoContainer, String tag,
            PlaybackScreenCallbacks screenCallbacks) {
        if (session == null) {
            AnalyticsLogger.getLog().d(TAG, "creating the playback session for {}", tag);
            session = new MediaPlayerSession(activity, tag);
            // A new session starts its count from zero.
            handles = 0;
        }
        // Runs on every init, also for a reused session, so each new screen attaches its own
        // container and callbacks.
        session.attach(videoContainer, screenCallbacks);
        handles++;
        // The handle carries the session, so its release can be matched against the current one.
        return new MediaSessionManager.Handle(this, session);
    }

    /** Called by a handle when its holder lets go; the last one releases the session. */
    public void release(MediaPlayerSession released) {
        // A handle from a session that was already released and replaced is ignored, so it cannot
        // lower the new session's count.
        if (released != session) {
            return;
        }
        // For example, two inits give 2: the first release leaves 1 and keeps the session, and the
        // second frees it. Resetting to 0 keeps the count from going negative.
        if (--handles <= 0) {
            AnalyticsLogger.getLog().d(TAG, "releasing the playback session");
            session.release();
            session = null;
            handles = 0;
        }
    }

    public MediaPlayerSession getMobiMediaSession() {
        return session;
    }

    public PlaybackSessionModel getCurrentPlaybackSessionModel() {
        return session != null ? session.getPlaybackSessionModel() : null;
    }

    public MediaControllerCompat getMediaControllerCompat() {
        return session != null ? session.getMediaController() : null;
    }
}
