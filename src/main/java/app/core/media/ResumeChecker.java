/*
 * Compares the content asked about with the programme the session is playing now and the media
 * type of the session's playback model.
 */
package app.core.media;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;

import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.tv.client.shared.core.media.session.MediaPlayerSession;

/**
 * Decides how playback goes on after it was held (for the parental PIN): a start-over programme
 * the session plays starts again from its beginning; anything else just continues.
 */
public final class ResumeChecker {

    private ResumeChecker() {
    }

    public static boolean isResumable(ContentData content, MediaPlayerSession session) {
        if (content == null || session == null) {
            return false;
        }
        PlaybackSessionModel model = session.getPlaybackSessionModel();
        ContentData playing = model != null ? model.getCurrentPlayingProgram() : null;
        // True only when the content id is not null, matches the playing programme's id, and the
        // media type is STARTOVER; a missing session, model or playing programme gives false.
        return playing != null && content.getId() != null && content.getId().equals(playing.getId())
                && model.getMediaType() == MediaConstants.MEDIA_TYPE.STARTOVER;
    }
}
