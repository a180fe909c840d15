/*
 * Gson binds each field to the JSON key spelled exactly like it; the boxed Boolean, Long and
 * Integer fields stay null when the key is absent, so a value that was not sent differs from false
 * or zero.
 */
package com.symerex.client.rest.data;

import java.io.Serializable;
import java.util.List;

/**
 * A channel of the line-up as the backend's guide service gives it (Gson, snake_case fields;
 * the fields app.channel.model.ChannelMetadata copies, with the same types). The images, media,
 * extended metadata and offers lists come with the DTOs of their elements.
 */
public class ChannelData implements Serializable {

    public String region;
    public String type;
    public String id;
    public String name;
    public String thumbnail_id;
    public String media_class;
    public String media_id;
    public String media_aspect_ratio;
    public String dai_artifact_type;
    /** The offers (products) that entitle a subscriber to the channel. */
    public List<String> sku_ids;
    public List<String> thumbnail_formats;
    public String event_media_id;
    public Boolean is_catchup_enabled;
    public Long catchup_duration;
    public List<String> category;
    public Boolean has_program_data;
    public Integer tuner_position;
    public String description;
    public String network;
    /**
     * Bound to the camelCase key "catchupDuration", separately from catchup_duration above; Gson
     * fills whichever key the answer holds, and the other stays null.
     */
    public Long catchupDuration;
    public Boolean is_location_chk_reqd;
    public Long channel_number;
    public List<String> drm_rights;
    public Boolean is_recording_enabled;
    public Boolean is_timeshift_enabled;
    public Long timeshift_duration;
    public Boolean is_out_of_home_playback_enabled;
    public String audio_lang;
    public List<String> playback_restrictions;
    public List<String> regions;
    /**
     * Each list stays null, not empty, when its key is missing.
     */
    public List<ImageData> images;
    public List<MediaData> media;
    public List<ExtendedMetaData> extended_metadata_attribute;
    public List<OfferInfo> offers;
}
