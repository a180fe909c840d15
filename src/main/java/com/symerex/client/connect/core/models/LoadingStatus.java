/*
 * There are exactly three states; SUCCESS and ERROR both end a load.
 */
package com.symerex.client.connect.core.models;

/** Where a screen's data load is; the spinner shows for LOADING (the first constant) only. */
public enum LoadingStatus {
    LOADING, SUCCESS, ERROR
}
