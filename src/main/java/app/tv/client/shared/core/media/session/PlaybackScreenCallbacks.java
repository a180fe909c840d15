package app.tv.client.shared.core.media.session;

/**
 * What the screen that shows a playback session decides for it.
 */
public interface PlaybackScreenCallbacks {

    /**
     * Called before the session resumes: when the content is a start-over programme whose window
     * has closed, the screen goes to the channel's live stream instead and answers true.
     */
    boolean skipToLiveIfContentIsStartOverAndGotExpired();
}
