/*
 * Callbacks the post-roll presenter calls for its buttons and for the end of its countdown.
 */
package app.postroll;

import com.symerex.client.connect.core.datasources.ContentData;

/** What the player does when the post-roll ends: play the next item, or close the post-roll. */
public interface PostRollActionHandler {
    void onPlayNext(ContentData next);

    void onDismiss();
}
