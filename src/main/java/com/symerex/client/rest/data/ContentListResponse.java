/*
 * total counts every match while results holds only the asked range, e.g. total 120 with a page of
 * ten results.
 */
package com.symerex.client.rest.data;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/**
 * A list of catalogue items as the content and search calls answer it (Gson): the items of the
 * asked range and how many there are in all.
 */
public class ContentListResponse {

    public int total;
    public List<ContentData> results;
}
