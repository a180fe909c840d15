/*
 * Plain holder for the authorisation reply, with snake_case field names; the fields are public and
 * mutable and carry no logic.
 */
package app.media;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The backend's answer to a playback authorisation: the stream to play and what the viewer may do
 * with it, the content itself, the programme on air (live and recordings) and the next episode.
 * error is set (and url not) when the content may not be played here; its code is the
 * resolution code of PlaybackErrorPresenter (1-9).
 */
public class PlaybackAuthorization {

    public static class Error {
        public int code;
        public String message;
        public String diagnostic;
    }

    public String url;
    public long duration_secs;
    public boolean pausable;
    public boolean seekable;
    public boolean ff_seekable;
    /**
     * Starts true in a new instance, so out-of-home playback is allowed unless the field is set to
     * false.
     */
    public boolean ooh_allowed = true;
    public boolean blackout;
    public boolean partial_blackout;
    /** Seconds from now until a blackout of the programme ends (0: none). */
    public long blackout_remaining_secs;
    public ContentData content;
    public ContentData program;
    public ContentData next_episode;
    public Error error;
}
