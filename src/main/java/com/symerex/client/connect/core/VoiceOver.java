/*
 * Wraps the system AccessibilityManager to tell whether a touch-exploration screen reader is
 * running and to have it speak a text. isEnabled gates announce, so callers may call announce at
 * any time and it does nothing while the reader is off.
 */
package com.symerex.client.connect.core;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * The screen reader: whether it is on (touch exploration) and spoken announcements.
 */
public class VoiceOver {

    public final AccessibilityManager accessibilityManager;

    public VoiceOver(Context context) {
        // getSystemService may give null; isEnabled checks for that, so a missing service reads as
        // off rather than throwing.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public boolean isEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled();
    }

    /** Has the screen reader speak the text; nothing happens while it is off. */
    public void announce(String text) {
        if (!isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        accessibilityManager.sendAccessibilityEvent(event);
    }
}
