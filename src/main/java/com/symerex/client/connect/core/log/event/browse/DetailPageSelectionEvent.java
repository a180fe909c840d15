/*
 * Reports a details-page selection, with the logger's content, navigation and event-context values
 * copied when the event is handled.
 */
package com.symerex.client.connect.core.log.event.browse;

import com.symerex.client.connect.core.log.event.AnalyticsEvent;

import app.log.AnalyticsLogger;

/**
 * Analytics event: the user chose an item that opens its details page. The caller fills the
 * logger's content and navigation info first; the event reports them as they are when it is
 * handled.
 */
public class DetailPageSelectionEvent extends AnalyticsEvent {

    public static final String NAME = "Detail Page Selection";

    public DetailPageSelectionEvent() {
        super(NAME);
    }

    @Override
    public void addContext(AnalyticsLogger log) {
        // Read when the logger calls this, not at construction, so the screens must update
        // ContentInfo before the event is handled.
        log.getContentInfo().addTo(segmentation);
        log.getNavigationInfo().addTo(segmentation);
        log.getEventContext().addTo(segmentation);
    }
}
