package com.symerex.client.connect.core.aggregator.rest;

/**
 * One tile of the aggregator (Gson): an item of a section or an offer's promotion.
 */
public class Tile {

    public String id;
    public String title;
}
