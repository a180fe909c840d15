/*
 * Joins the settings' slash-ended base URL with a relative path into an absolute URL.
 */
package com.symerex.client.rest;

/**
 * Absolute URLs of the backend's resources, made from the connector settings' base URL.
 */
public class MobiRestURL {

    public final MobiRestSettings settings;

    public MobiRestURL(MobiRestSettings settings) {
        this.settings = settings;
    }

    /** The absolute URL of a path relative to the base URL ("search" → "http://host/search"). */
    public String getUrl(String path) {
        // Only one leading slash is dropped, so "//x" gives the base plus "/x".
        return settings.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
