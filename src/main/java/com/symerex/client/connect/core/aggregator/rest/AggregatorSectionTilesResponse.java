/*
 * Gson model of one aggregator section; tile_items holds ContentData, so each tile gets
 * ContentData's fallbacks for titles, images and ids.
 */
package com.symerex.client.connect.core.aggregator.rest;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/**
 * The items of one aggregator section (Gson): each tile is a catalogue item in the content JSON
 * the other content lists use.
 */
public class AggregatorSectionTilesResponse {

    public String id;
    public String title;
    public List<ContentData> tile_items;
}
