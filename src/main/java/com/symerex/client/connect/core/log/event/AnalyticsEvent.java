/*
 * Base class for analytics events: a name plus an ordered key-value segmentation that skips null
 * and empty values. Subclasses fill in values in their constructors through put. They override
 * addContext to copy the logger's current state at the moment the logger handles the event.
 */
package com.symerex.client.connect.core.log.event;

import java.util.LinkedHashMap;
import java.util.Map;

import app.log.AnalyticsLogger;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

/**
 * An analytics event handed to {@link AnalyticsLogger#handleEvent(Object)}: its name and its
 * segmentation (the values reported with it, by key). The logger keeps the event and reports it
 * to Countly under that name.
 */
public class AnalyticsEvent {

    public final String name;

    /**
     * Insertion-ordered, so keys keep the order they were put in; putting an existing key again
     * replaces its value.
     */
    public final Map<String, Object> segmentation = new LinkedHashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    /** Adds a value; null and empty values are left out. */
    public AnalyticsEvent put(String key, Object value) {
        // putIfSet drops only null and the empty string; other values, including false and 0, are
        // kept.
        ContentInfo.putIfSet(segmentation, key, value);
        return this;
    }

    /** Adds every value of the map (null and empty values are left out). */
    public AnalyticsEvent putAll(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Called by the logger as it handles the event: an event that reports the state the logger
     * keeps (content, navigation, user) takes a copy of it here, so it carries the values of the
     * moment it happened.
     */
    public void addContext(AnalyticsLogger log) {
    }

    @Override
    public String toString() {
        // For example, the name "Keyword Search" with Keyword=cats prints "Keyword
        // Search{Keyword=cats}".
        return name + segmentation;
    }
}
