/*
 * The eight states, from UNKNOWN with ordinal 0 to PREPAID with ordinal 7, are matched by
 * position.
 */
package com.symerex.client.vending.constants;

/**
 * Where an offer stands for the user. The shop's buttons switch on the ordinals
 * (OfferActions.setupActionButton), so constants are only ever added at the end.
 */
public enum VendingConstants$PURCHASE_STATE {
    UNKNOWN,
    TRIAL_AVAILABLE,
    TRIAL_ACTIVE,
    PENDING,
    AVAILABLE,
    PURCHASED,
    NOT_AVAILABLE,
    PREPAID
}
