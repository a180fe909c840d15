/*
 * Wraps a guide ChannelData so that the rest of the app reads channel fields through getters
 * instead of through the raw public fields.
 */
package app.channel.model;

import com.symerex.client.rest.data.ChannelData;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A channel of the line-up: the guide service's ChannelData, read through getters. It travels
 * inside ContentData, so it is Serializable.
 */
public class Channel implements Serializable {

    public final ChannelData data;

    /**
     * Keeps the given object itself, not a copy, so every getter reads the current field values of
     * that ChannelData.
     */
    public Channel(ChannelData data) {
        this.data = data;
    }

    /**
     * Hands out the same wrapped object, so changes made through it show in the getters.
     */
    public ChannelData getData() {
        return data;
    }

    public String getId() {
        return data.id;
    }

    public String getName() {
        return data.name;
    }

    public String getDescription() {
        return data.description;
    }

    public Long getChannelNumber() {
        return data.channel_number;
    }

    /** E.g. "16x9"; null when the guide gives none. */
    public String getMediaAspectRatio() {
        return data.media_aspect_ratio;
    }

    public String getThumbnailId() {
        return data.thumbnail_id;
    }

    /** The offers that entitle a subscriber to the channel; empty (never null) when there are none. */
    public List<String> getSKUIds() {
        return data.sku_ids == null ? Collections.emptyList() : data.sku_ids;
    }
}
