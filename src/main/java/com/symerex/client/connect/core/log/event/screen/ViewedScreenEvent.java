/*
 * Logs "Viewed Screen" with the screen name given at construction, plus the logger's event context
 * when the event is handled.
 */
package com.symerex.client.connect.core.log.event.screen;

import com.symerex.client.connect.core.log.event.AnalyticsEvent;

import app.log.AnalyticsLogger;

/**
 * Analytics event: a screen was shown. Reports the screen's name and who the user is.
 */
public class ViewedScreenEvent extends AnalyticsEvent {

    public static final String NAME = "Viewed Screen";

    public final String screen;

    public ViewedScreenEvent(String screen) {
        super(NAME);
        this.screen = screen;
        put("ScreenName", screen);
    }

    @Override
    public void addContext(AnalyticsLogger log) {
        // Only the event context is copied; content and navigation info are not added to this
        // event.
        log.getEventContext().addTo(segmentation);
    }
}
