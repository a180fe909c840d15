/*
 * Gson model of the aggregator's section list; the snake_case field names are the JSON keys, so
 * renaming a field stops it being filled.
 */
package com.symerex.client.connect.core.aggregator.rest;

import java.util.List;

/**
 * The aggregator's sections of a screen (Gson), in the order the screen shows them.
 */
public class AggregatorSectionListResponse {

    public List<Section> sections;

    /**
     * The booleans are primitives, so a section whose JSON omits auto_rotate or live reads as
     * false.
     */
    public static class Section {
        public String section_id;
        /** The presenter template of the section's row, e.g. "full_bleed". */
        public String template_id;
        public String title;
        /** The row turns its pages by itself. */
        public boolean auto_rotate;
        /** The row shows what is on now, and is reloaded while the page is shown. */
        public boolean live;
    }
}
