/*
 * Static checks on a ContentData, used to decide whether it can play and on which devices.
 * getUriToPlay builds the play URI for a PlaybackSource only after hasPlayableContent passes.
 */
package app.playback;

import com.symerex.client.connect.core.datasources.ContentData;
import android.net.Uri;

import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.recording.RecordingUtils;

import app.tv.client.shared.core.media.presenter.PlaybackSource;
import app.tv.client.shared.core.params.UrlParams;

/**
 * What of a content item can be played, and where.
 */
public final class PlayableContentUtils {

    /**
     * Private, so the class is never instantiated and is used only through its static methods.
     */
    private PlayableContentUtils() {
    }

    /**
     * True when there is something to play: a recording that has started, a channel or a
     * programme on air (played on its channel), or an on-demand stream.
     */
    public static boolean hasPlayableContent(ContentData content) {
        // Recording data decides on its own: an upcoming recording is not playable even if the
        // item is a channel or has a stream URL.
        if (content.getRecordingData() != null) {
            return !RecordingUtils.INSTANCE.isUpcomingProgram(content.getRecordingData());
        }
        return content.getContentType() == ContentData.ContentType.CHANNEL
                || content.representsLiveProgram()
                || content.stream_url != null;
    }

    /** True when the content has something to play and its rights allow phones and tablets. */
    public static boolean isPlayableInMobile(ContentData content) {
        // playable_on_mobile is a Boolean, and only an explicit false blocks. Null counts as
        // allowed.
        return hasPlayableContent(content) && !Boolean.FALSE.equals(content.playable_on_mobile);
    }

    /** True when the content may also play outside the subscriber's home network. */
    public static boolean isOutOfHomePlaybackEnabledContent(ContentData content) {
        // Null content gives false instead of throwing.
        return content != null && content.isOOHPlayable();
    }

    /**
     * The play URI of a source: sparklight://play?content_id=..&media_type=..&seek_position=..
     * &ref_type=..; live playback names the channel, a recording's the recording. Throws IllegalArgumentException when the
     * content has nothing to play.
     */
    public static Uri getUriToPlay(PlaybackSource source) {
        ContentData content = source.getContent();
        if (content == null || !hasPlayableContent(content)) {
            throw new IllegalArgumentException("nothing to play in " + content);
        }
        MediaConstants.MEDIA_TYPE mediaType = source.getMediaType();
        String contentId = content.getId();
        // The id depends on the media type. LIVE with a channel id sends the channel id, and
        // RECORDING with recording data sends the recording id. Any other case keeps the content
        // id. For example, a live programme P on channel C gives content_id=C.
        if (mediaType == MediaConstants.MEDIA_TYPE.LIVE && content.getChannelId() != null) {
            contentId = content.getChannelId();
        } else if (mediaType == MediaConstants.MEDIA_TYPE.RECORDING && content.getRecordingData() != null) {
            contentId = content.getRecordingData().id;
        }
        // The URI uses the app's own scheme with authority "play". Each value goes in through
        // appendQueryParameter, so it is encoded.
        return new Uri.Builder().scheme("sparklight").authority("play")
                .appendQueryParameter(UrlParams.CONTENT_ID, contentId)
                .appendQueryParameter(UrlParams.MEDIA_TYPE, mediaType.name())
                .appendQueryParameter(UrlParams.SEEK_POSITION, String.valueOf(Math.max(0L, source.getStartTimeSeconds())))
                .appendQueryParameter(UrlParams.REF_TYPE, content.getRefType())
                .build();
    }
}
