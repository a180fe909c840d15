/*
 * Keeps the one UI delegate in a static field that the setter replaces and the getter reads;
 * setting null clears it.
 */
package com.symerex.client.connect.core.delegates.ui;

/**
 * Where the installed UI delegate is kept; null on TV and after the app terminates.
 */
public final class UiRegistry {

    public static UiDelegate uiDelegate;

    private UiRegistry() {
    }

    public static void setUiDelegate(UiDelegate delegate) {
        uiDelegate = delegate;
    }

    public static UiDelegate getUiDelegate() {
        return uiDelegate;
    }
}
