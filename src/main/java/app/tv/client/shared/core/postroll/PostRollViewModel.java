/*
 * The two contents are fixed at construction, and the countdown length is read from the integer
 * resource once, in the constructor, so the app context must be available by then. Afterwards only
 * userHasSeenCountdown changes here, through its setter; nothing in this class changes
 * countdownSeconds.
 */
package app.tv.client.shared.core.postroll;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The post-roll offered when playback ends: the next content, the content that ended, the
 * countdown to the next one (seconds, post_roll_countdown_seconds), and whether the user has
 * seen it (so it is not counted down again when the view is rebuilt).
 */
public class PostRollViewModel {

    public final ContentData nextContent;
    public final ContentData currentContent;
    public int countdownSeconds;
    public boolean userHasSeenCountdown;

    public PostRollViewModel(ContentData nextContent, ContentData currentContent) {
        this.nextContent = nextContent;
        this.currentContent = currentContent;
        this.countdownSeconds = AppManager.getContext().getResources().getInteger(R.integer.post_roll_countdown_seconds);
    }

    public ContentData getNextContent() {
        return nextContent;
    }

    public ContentData getCurrentContent() {
        return currentContent;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public void setUserHasSeenCountdown(boolean seen) {
        userHasSeenCountdown = seen;
    }
}
