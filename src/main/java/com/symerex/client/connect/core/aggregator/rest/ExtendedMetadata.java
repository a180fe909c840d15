/*
 * Gson model of one key/value pair; both strings are null when the JSON lacks them.
 */
package com.symerex.client.connect.core.aggregator.rest;

/**
 * A key/value pair the aggregator attaches to tiles (Gson), e.g. an offer's partner-app links.
 */
public class ExtendedMetadata {

    public String field_name;
    public String field_value;
}
