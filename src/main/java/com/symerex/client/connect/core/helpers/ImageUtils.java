/*
 * Maps an image kind to the matching path field of a content item and wraps that path as
 * ImageData.
 */
package com.symerex.client.connect.core.helpers;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ImageData;

/**
 * Picks an item's images by kind.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The item's image of that kind ("poster", "wallpaper" (its landscape art), "logo"), named by
     * its path on the backend; null when the item has none.
     */
    public static ImageData getImageOfType(String type, ContentData content) {
        String path = null;
        if ("poster".equals(type)) {
            path = content.poster;
        } else if ("wallpaper".equals(type) || "landscape".equals(type)) {
            path = content.landscape;
        } else if ("logo".equals(type)) {
            path = content.logo;
        }
        // The ImageData keeps the requested type string, so "wallpaper" stays "wallpaper" even
        // though the landscape path was used; the second argument is always null here.
        return path == null ? null : new ImageData(path, null, type);
    }
}
