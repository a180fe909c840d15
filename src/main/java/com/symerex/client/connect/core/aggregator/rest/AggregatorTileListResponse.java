/*
 * Gson model of the aggregator's grouped tiles: each group pairs its tiles with the key/value
 * attributes that apply to them, and any list absent from the JSON stays null.
 */
package com.symerex.client.connect.core.aggregator.rest;

import java.util.List;

/**
 * The aggregator's answer for a list of tile groups (Gson): each group holds its tiles and the
 * extended metadata (key/value pairs) that comes with them.
 */
public class AggregatorTileListResponse {

    public List<Tiles> tiles;

    /** One group of tiles, e.g. a section or an offer's promotional tile. */
    public static class Tiles {
        public List<Tile> tile_items;
        public List<ExtendedMetadata> extended_metadata_attributes;
    }
}
