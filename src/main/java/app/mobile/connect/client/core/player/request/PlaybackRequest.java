/*
 * Keeps the choices for one playback as public fields, with defaults that show the loading screen
 * and check parental control. Each setter changes this instance and returns it, so the calls
 * chain. getMediaType derives the kind of playback from the content and forceCatchupPlayback each
 * time it is asked, while shouldPlayInLiveMode returns the live flag as set.
 */
package app.mobile.connect.client.core.player.request;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;

import app.tv.client.shared.core.media.presenter.PlaybackSource;

/**
 * What to play and how: the content, where to start, and which steps of starting it apply.
 * Built fluently (each setter returns this) and handed to the player.
 */
public class PlaybackRequest implements PlaybackSource {

    /**
     * getMediaType calls methods on this, so it must be non-null whenever the media type is asked
     * for.
     */
    public final ContentData content;

    /** Whether the loading screen covers the player until playback starts. */
    public boolean showLoadingScreen = true;

    /** Whether the parental PIN is asked for content above the profile's rating limit. */
    public boolean verifyParentalControl = true;

    /** Whether this request continues what played before the app went to the background. */
    public boolean resumingFromBackground;

    /** Where to start, in seconds from the start of the content; 0 from the start (or live). */
    public long startTimeSeconds;

    /** Whether a past programme plays as a catch-up recording even where live would apply. */
    public boolean forceCatchupPlayback;

    /** Whether the content plays in live mode (follows the channel's airing). */
    public boolean playInLiveMode;

    /**
     * All other fields keep their defaults: loading screen and parental check on, the other flags
     * false and the start at 0.
     */
    public PlaybackRequest(ContentData content) {
        this.content = content;
    }

    public PlaybackRequest showLoadingScreen(boolean show) {
        showLoadingScreen = show;
        return this;
    }

    public PlaybackRequest verifyParentalControl(boolean verify) {
        verifyParentalControl = verify;
        return this;
    }

    public PlaybackRequest setResumingFromBackground(boolean resuming) {
        resumingFromBackground = resuming;
        return this;
    }

    public PlaybackRequest startTimeSeconds(long seconds) {
        startTimeSeconds = seconds;
        return this;
    }

    public PlaybackRequest forceCatchupPlayback(boolean force) {
        forceCatchupPlayback = force;
        return this;
    }

    public PlaybackRequest playInLiveMode(boolean live) {
        playInLiveMode = live;
        return this;
    }

    @Override
    public ContentData getContent() {
        return content;
    }

    @Override
    public long getStartTimeSeconds() {
        return startTimeSeconds;
    }

    /**
     * Recordings play as recordings and channels live; a programme on air plays live on its
     * channel (from its start when catch-up playback is forced: start over), a past one as a
     * catch-up; anything else on demand.
     */
    @Override
    public MediaConstants.MEDIA_TYPE getMediaType() {
        // Recordings are tested first, so recorded content plays as RECORDING whatever its content
        // type.
        if (content.isRecording()) {
            return MediaConstants.MEDIA_TYPE.RECORDING;
        }
        ContentData.ContentType type = content.getContentType();
        if (type == ContentData.ContentType.CHANNEL) {
            return MediaConstants.MEDIA_TYPE.LIVE;
        }
        if (type == ContentData.ContentType.PROGRAM) {
            // For example, a programme airing now plays LIVE, or STARTOVER with
            // forceCatchupPlayback set; a programme no longer airing is CATCHUP whether the flag
            // is set or not.
            if (content.representsLiveProgram()) {
                return forceCatchupPlayback ? MediaConstants.MEDIA_TYPE.STARTOVER : MediaConstants.MEDIA_TYPE.LIVE;
            }
            return MediaConstants.MEDIA_TYPE.CATCHUP;
        }
        // Any other content type, and a null type, ends here as VOD.
        return MediaConstants.MEDIA_TYPE.VOD;
    }

    @Override
    public boolean shouldPlayInLiveMode() {
        // This flag is independent of getMediaType; a VOD request can carry it too.
        return playInLiveMode;
    }
}
