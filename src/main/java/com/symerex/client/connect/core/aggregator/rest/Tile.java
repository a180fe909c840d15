/*
 * Gson model of one aggregator tile; the fields keep the JSON's snake_case keys, and any key
 * absent from the JSON leaves its field null.
 */
package com.symerex.client.connect.core.aggregator.rest;

/**
 * One tile of the aggregator (Gson): an item of a section or an offer's promotion.
 */
public class Tile {

    public String id;
    public String title;
    /** What the tile opens: the item's reference type ("movie", "channel", ...) and id. */
    public String ref_type;
    public String ref_id;
    /** The tile's image, by the backend's image id and format. */
    public String image_id;
    public String image_format;
}
