package app.tv.client.shared.core.postroll;

/**
 * The post-roll offered when playback ends: the countdown to the next content, and whether the
 * user has seen it (so it is not counted down again when the view is rebuilt).
 */
public class PostRollViewModel {

    public boolean userHasSeenCountdown;

    public void setUserHasSeenCountdown(boolean seen) {
        userHasSeenCountdown = seen;
    }
}
