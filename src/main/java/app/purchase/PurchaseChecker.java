/*
 * Reads the content's own entitlement flag; a null content counts as not purchased.
 */
package app.purchase;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Whether the account may use a content, as the backend's catalogue says (its entitlement flag
 * on the content), not as the store's billing says.
 */
public final class PurchaseChecker {

    private PurchaseChecker() {
    }

    public static boolean isPurchased(ContentData content) {
        return content != null && content.isPurchased();
    }
}
