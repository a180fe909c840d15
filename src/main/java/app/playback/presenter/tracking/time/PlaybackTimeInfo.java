/*
 * Lets trackers that time playback read the play position and its media log without depending on
 * the player itself.
 */
package app.playback.presenter.tracking.time;

import app.playback.log.MediaLog;

/**
 * Where the player is in the media, and the log of the play, for trackers that time playback.
 */
public interface PlaybackTimeInfo {
    MediaLog getMediaLog();

    long getMediaTime();
}
