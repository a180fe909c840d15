/*
 * Names one image by id, format and type; Gson binds the fields to the snake_case keys.
 */
package com.symerex.client.rest.data;

import java.io.Serializable;

/**
 * One image of an item as the backend names it: its id (the file name on the backend, or its
 * path), its file format and what kind of image it is ("poster", "wallpaper", "thumbnail",
 * "logo"). FrescoImage loads it.
 */
public class ImageData implements Serializable {

    public String image_id;
    public String image_format;
    public String image_type;

    /**
     * Gson creates instances through this empty constructor; the three-argument one builds an
     * image in code.
     */
    public ImageData() {
    }

    public ImageData(String imageId, String imageFormat, String imageType) {
        this.image_id = imageId;
        this.image_format = imageFormat;
        this.image_type = imageType;
    }
}
