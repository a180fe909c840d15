/*
 * Gson binds content_id, purchased and offer_id; toString prints them, e.g. "PurchaseDetails{c1
 * purchased=null offer=o1}" when the backend did not say.
 */
package com.symerex.client.rest.data;

/**
 * Whether the account holds the offer of a content, as the backend's entitlements give it (Gson,
 * snake_case fields).
 */
public class PurchaseDetails {
    public String content_id;
    /** Null when the backend did not say. */
    public Boolean purchased;
    public String offer_id;

    @Override
    public String toString() {
        return "PurchaseDetails{" + content_id + " purchased=" + purchased + " offer=" + offer_id + "}";
    }
}
