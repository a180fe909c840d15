/*
 * Mutable holder of the content the user is on and where it came from, shared by the screens and
 * the analytics events. update and updateContentData copy fields from a ContentData. addTo writes
 * the set fields into an event's segmentation. The static putIfSet is the null-and-empty filter
 * that every payload class and AnalyticsEvent use.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Map;

/**
 * Analytics payload: the content the user is looking at, and where they picked it from. The
 * screens update it before they log a selection or a screen view; the events that report content
 * copy its values when they are handled. Field names are the reported keys.
 */
public class ContentInfo {

    /** Where a selection came from, as reported in ReferrerCategory. */
    public enum ReferrerCategoryType {
        /**
         * Nothing in this class sets ReferrerCategory; callers assign it, for example from
         * getValue(), which yields "Browse Movies" rather than BROWSE_MOVIES.
         */
        BROWSE_MOVIES("Browse Movies"),
        FEATURE_PAGE("Feature Page");

        private final String value;

        ReferrerCategoryType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public String ContentID;
    public String ContentTitle;
    public String ContentType;
    public String SeriesID;
    public String ChannelID;
    public String ReferrerCategory;
    public String ReferrerModuleID;

    /** Takes the content's values and the module it was picked from. */
    public void update(ContentData content, String referrerModuleId) {
        updateContentData(content);
        // Set even when null, so a selection without a module clears the previous module id.
        ReferrerModuleID = referrerModuleId;
    }

    /** Takes the content's values; null clears them. The referrer stays as it is. */
    public void updateContentData(ContentData content) {
        // Null clears only the five content fields; ReferrerCategory and ReferrerModuleID keep
        // their old values.
        if (content == null) {
            ContentID = null;
            ContentTitle = null;
            ContentType = null;
            SeriesID = null;
            ChannelID = null;
            return;
        }
        ContentID = content.getId();
        ContentTitle = content.getTitle();
        ContentType = content.getRefType();
        SeriesID = content.getSeriesId();
        ChannelID = content.getChannelId();
    }

    /** Adds the values that are set to an event's segmentation. */
    public void addTo(Map<String, Object> segmentation) {
        putIfSet(segmentation, "ContentID", ContentID);
        putIfSet(segmentation, "ContentTitle", ContentTitle);
        putIfSet(segmentation, "ContentType", ContentType);
        putIfSet(segmentation, "SeriesID", SeriesID);
        putIfSet(segmentation, "ChannelID", ChannelID);
        putIfSet(segmentation, "ReferrerCategory", ReferrerCategory);
        putIfSet(segmentation, "ReferrerModuleID", ReferrerModuleID);
    }

    public static void putIfSet(Map<String, Object> segmentation, String key, Object value) {
        // The check fails only for null and an empty String, so 0, false and empty collections
        // pass. An unset value leaves any existing entry for the key untouched rather than
        // removing it.
        if (value != null && !"".equals(value)) {
            segmentation.put(key, value);
        }
    }
}
