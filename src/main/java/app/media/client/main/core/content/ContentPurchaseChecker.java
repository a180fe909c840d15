/*
 * Grants access when the content reports itself purchased and its expiry time, in seconds since
 * the epoch, is unset, zero or still ahead.
 */
package app.media.client.main.core.content;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Whether the signed-in account may watch an item now: the backend says it is purchased (or no
 * offer holds it), and its rights have not expired.
 */
public final class ContentPurchaseChecker {

    private ContentPurchaseChecker() {
    }

    public static boolean isContentPurchasedAndNotExpired(ContentData content) {
        long expiry = content.expiry_time == null ? 0L : content.expiry_time;
        // Example: expiry 1000 with a clock of 999500 ms (999 s) passes.
        return content.isPurchased() && (expiry == 0L || expiry > System.currentTimeMillis() / 1000L);
    }
}
