package app.playback;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;

/**
 * What of a content item can be played, and where.
 */
public final class PlayableContentUtils {

    private PlayableContentUtils() {
    }

    /**
     * True when there is something to play: a recording that has started, a channel or a
     * programme on air (played on its channel), or an on-demand stream.
     */
    public static boolean hasPlayableContent(ContentData content) {
        if (content.getRecordingData() != null) {
            return !RecordingUtils.INSTANCE.isUpcomingProgram(content.getRecordingData());
        }
        return content.getContentType() == ContentData.ContentType.CHANNEL
                || content.representsLiveProgram()
                || content.stream_url != null;
    }

    /** True when the content has something to play and its rights allow phones and tablets. */
    public static boolean isPlayableInMobile(ContentData content) {
        return hasPlayableContent(content) && !Boolean.FALSE.equals(content.playable_on_mobile);
    }

    /** True when the content may also play outside the subscriber's home network. */
    public static boolean isOutOfHomePlaybackEnabledContent(ContentData content) {
        return content != null && content.isOOHPlayable();
    }
}
