/*
 * Logs a keyword search under "Keyword Search", reporting the keyword unless it is null or empty;
 * the keyword is also kept as a field.
 */
package com.symerex.client.connect.core.log.event.browse;

import com.symerex.client.connect.core.log.event.AnalyticsEvent;

/** Analytics event: a search for the keyword found results. */
public class SearchEvent extends AnalyticsEvent {

    public static final String NAME = "Keyword Search";

    public final String keyword;

    public SearchEvent(String keyword) {
        super(NAME);
        this.keyword = keyword;
        put("Keyword", keyword);
    }
}
