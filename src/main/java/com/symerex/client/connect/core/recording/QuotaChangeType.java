/*
 * Tells whether the storage plan moved up, moved down, or did not change.
 */
package com.symerex.client.connect.core.recording;

/** How the storage plan changed since it was last seen. */
public enum QuotaChangeType {
    UPGRADE, DOWNGRADE, NONE
}
