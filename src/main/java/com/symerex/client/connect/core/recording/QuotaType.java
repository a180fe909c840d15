/*
 * Turns the plan name the backend gives into a plan, and never returns null.
 */
package com.symerex.client.connect.core.recording;

/** The account's cloud DVR storage plan, smallest first; ZERO has no recording storage. */
public enum QuotaType {
    ZERO, BASIC, STANDARD, PREMIUM;

    /** The plan the backend names; ZERO for none or an unknown name. */
    public static QuotaType from(String name) {
        if (name != null) {
            for (QuotaType type : values()) {
                // Matching ignores case, so "premium" and "Premium" both give PREMIUM.
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return ZERO;
    }
}
