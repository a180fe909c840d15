/*
 * Holds the metadata of one channel for a given region as a flat set of public fields, and maps it
 * to and from the REST ChannelData type. A ChannelData comes in through the copying constructor,
 * which stores the region passed alongside it. It goes back out through toChannelData, which
 * writes that region into ChannelData.region. The numeric id travels through neither path and is
 * set only by the full constructor or set_id. Each mapping assigns references, so the lists,
 * images, media and offers are shared between the two objects rather than copied, and a change to
 * one list shows in the other.
 */
package app.channel.model;

import com.symerex.client.rest.data.ChannelData;
import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.MediaData;
import com.symerex.client.rest.data.OfferInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and also has a plain getter and setter that do no other work, so reading
 * or writing the field directly has the same effect as going through the accessor.
 */
public class ChannelMetadata {

    /**
     * The empty-string, empty-list, false and zero initial values stay only on an object built
     * with the no-argument constructor; the other two constructors overwrite each of these fields,
     * possibly with null.
     */
    public String type = "";
    public String id = "";
    public String name = "";
    public String thumbnail_id = "";
    public String media_class = "";
    public String media_id = "";
    public String media_aspect_ratio = "";
    public String dai_artifact_type = "";
    /**
     * Each list field is held by reference: the constructors, setters and toChannelData store the
     * caller's list itself, so adding to it here also changes the list seen by the object it came
     * from.
     */
    public List<String> sku_ids = new ArrayList<>();
    public List<String> thumbnail_formats = new ArrayList<>();
    public String event_media_id = "";
    /**
     * Flags and numbers use wrapper types, so they hold null when copied from a ChannelData that
     * has null there; unboxing such a null into a boolean or long throws NullPointerException.
     */
    public Boolean is_catchup_enabled = false;
    /**
     * Held apart from catchupDuration below; each is copied only to and from the ChannelData field
     * of the same name, and nothing here keeps the two in step.
     */
    public Long catchup_duration = 0L;
    public List<String> category = new ArrayList<>();
    public Boolean has_program_data = false;
    public Integer tuner_position = 0;
    public String description = "";
    public String network = "";
    /**
     * Second catch-up duration, mapped to ChannelData.catchupDuration independently of
     * catchup_duration.
     */
    public Long catchupDuration = 0L;
    public Boolean is_location_chk_reqd = false;
    public Long channel_number = 0L;
    public List<String> drm_rights = new ArrayList<>();
    public List<ImageData> images = new ArrayList<>();
    public List<MediaData> media = new ArrayList<>();
    public List<ExtendedMetaData> extended_metadata_attribute = new ArrayList<>();
    public List<OfferInfo> offers = new ArrayList<>();
    public Boolean is_recording_enabled = false;
    public Boolean is_timeshift_enabled = false;
    public Long timeshift_duration = 0L;
    public Boolean is_out_of_home_playback_enabled = false;
    public String audio_lang = "";
    public List<String> playback_restrictions = new ArrayList<>();
    public List<String> regions = new ArrayList<>();

    /**
     * Has no initial value, so it is null unless the full constructor or set_id supplies it;
     * neither the ChannelData constructor nor toChannelData touches it.
     */
    public Long numericId;
    /**
     * Region this metadata was stored for; toChannelData writes it to ChannelData.region.
     */
    public String regionId = "";


    /**
     * Copies each field of the given ChannelData except region, taking the region from the
     * separate argument instead.
     */
    public ChannelMetadata(ChannelData channelData, String region) {
        // The region argument wins over any region carried in channelData, which this constructor
        // does not read: channelData with region "a" passed together with region "b" gives
        // regionId "b", and toChannelData later emits region "b".
        regionId = region;
        type = channelData.type;
        id = channelData.id;
        name = channelData.name;
        thumbnail_id = channelData.thumbnail_id;
        media_class = channelData.media_class;
        media_id = channelData.media_id;
        media_aspect_ratio = channelData.media_aspect_ratio;
        dai_artifact_type = channelData.dai_artifact_type;
        // Lists and nested data are assigned by reference, so this object and channelData share
        // them after construction.
        sku_ids = channelData.sku_ids;
        offers = channelData.offers;
        thumbnail_formats = channelData.thumbnail_formats;
        event_media_id = channelData.event_media_id;
        is_catchup_enabled = channelData.is_catchup_enabled;
        catchup_duration = channelData.catchup_duration;
        category = channelData.category;
        has_program_data = channelData.has_program_data;
        tuner_position = channelData.tuner_position;
        description = channelData.description;
        network = channelData.network;
        catchupDuration = channelData.catchupDuration;
        is_location_chk_reqd = channelData.is_location_chk_reqd;
        drm_rights = channelData.drm_rights;
        channel_number = channelData.channel_number;
        images = channelData.images;
        media = channelData.media;
        extended_metadata_attribute = channelData.extended_metadata_attribute;
        is_recording_enabled = channelData.is_recording_enabled;
        is_timeshift_enabled = channelData.is_timeshift_enabled;
        timeshift_duration = channelData.timeshift_duration;
        is_out_of_home_playback_enabled = channelData.is_out_of_home_playback_enabled;
        audio_lang = channelData.audio_lang;
        playback_restrictions = channelData.playback_restrictions;
        regions = channelData.regions;
    }

    /**
     * Sets every field from its positional argument in declaration order, starting with the
     * numeric id and the region. Many neighbouring parameters share the type String, List<String>,
     * Boolean or Long, so arguments passed in the wrong order still compile and land in the wrong
     * fields.
     */
    public ChannelMetadata(Long _id, String regionId, String type,
                              String id, String name, String thumbnail_id,
                              String media_class, String media_id, String media_aspect_ratio,
                              String dai_artifact_type, List<String> sku_ids,
                              List<String> thumbnail_formats, String event_media_id,
                              Boolean is_catchup_enabled, Long catchup_duration, List<String> category,
                              Boolean has_program_data, Integer tuner_position, String description,
                              String network, Long catchupDuration, Boolean is_location_chk_reqd,
                              Long channel_number, List<String> drm_rights, List<ImageData> images, List<MediaData> media,
                              List<ExtendedMetaData> extended_metadata_attribute, List<OfferInfo> offers,
                              Boolean is_recording_enabled, Boolean is_timeshift_enabled,
                              Long timeshift_duration, Boolean is_out_of_home_playback_enabled,
                              String audio_lang, List<String> playback_restrictions, List<String> regions) {
        // Besides set_id, the _id argument is the only source of numericId.
        this.numericId = _id;
        this.regionId = regionId;
        this.type = type;
        this.id = id;
        this.name = name;
        this.thumbnail_id = thumbnail_id;
        this.media_class = media_class;
        this.media_id = media_id;
        this.media_aspect_ratio = media_aspect_ratio;
        this.dai_artifact_type = dai_artifact_type;
        this.sku_ids = sku_ids;
        this.thumbnail_formats = thumbnail_formats;
        this.event_media_id = event_media_id;
        this.is_catchup_enabled = is_catchup_enabled;
        this.catchup_duration = catchup_duration;
        this.category = category;
        this.has_program_data = has_program_data;
        this.tuner_position = tuner_position;
        this.description = description;
        this.network = network;
        this.catchupDuration = catchupDuration;
        this.is_location_chk_reqd = is_location_chk_reqd;
        this.channel_number = channel_number;
        this.drm_rights = drm_rights;
        this.images = images;
        this.media = media;
        this.extended_metadata_attribute = extended_metadata_attribute;
        this.offers = offers;
        this.is_recording_enabled = is_recording_enabled;
        this.is_timeshift_enabled = is_timeshift_enabled;
        this.timeshift_duration = timeshift_duration;
        this.is_out_of_home_playback_enabled = is_out_of_home_playback_enabled;
        this.audio_lang = audio_lang;
        this.playback_restrictions = playback_restrictions;
        this.regions = regions;
    }

    /**
     * Leaves every field at its initial value and numericId null, so fields get other values only
     * through the setters or direct assignment afterwards.
     */
    public ChannelMetadata() {

    }

    /**
     * Getters return the stored object itself, so a returned list is the live list of this
     * instance.
     */
    public String getAudio_lang() {
        return audio_lang;
    }

    public Long getCatchup_duration() {
        return catchup_duration;
    }

    public Long getCatchupDuration() {
        return catchupDuration;
    }

    public List<String> getCategory() {
        return category;
    }

    public Long getChannel_number() {
        return channel_number;
    }

    public String getDai_artifact_type() {
        return dai_artifact_type;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDrm_rights() {
        return drm_rights;
    }

    public String getEvent_media_id() {
        return event_media_id;
    }

    public List<ExtendedMetaData> getExtended_metadata_attribute() {
        return extended_metadata_attribute;
    }

    public Boolean getHas_program_data() {
        return has_program_data;
    }

    /**
     * Returns the string id; the numeric id is read through get_id instead.
     */
    public String getId() {
        return id;
    }

    public List<ImageData> getImages() {
        return images;
    }

    public Boolean getIs_catchup_enabled() {
        return is_catchup_enabled;
    }

    public Boolean getIs_location_chk_reqd() {
        return is_location_chk_reqd;
    }

    public Boolean getIs_out_of_home_playback_enabled() {
        return is_out_of_home_playback_enabled;
    }

    public Boolean getIs_recording_enabled() {
        return is_recording_enabled;
    }

    public Boolean getIs_timeshift_enabled() {
        return is_timeshift_enabled;
    }

    public List<MediaData> getMedia() {
        return media;
    }

    public String getMedia_aspect_ratio() {
        return media_aspect_ratio;
    }

    public String getMedia_class() {
        return media_class;
    }

    public String getMedia_id() {
        return media_id;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    public List<OfferInfo> getOffers() {
        return offers;
    }

    public List<String> getPlayback_restrictions() {
        return playback_restrictions;
    }

    /**
     * Returns the single region given at construction or by setRegionId, which is separate from
     * the list returned by getRegions.
     */
    public String getRegionId() {
        return regionId;
    }

    public List<String> getRegions() {
        return regions;
    }

    public List<String> getSku_ids() {
        return sku_ids;
    }

    public List<String> getThumbnail_formats() {
        return thumbnail_formats;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public Long getTimeshift_duration() {
        return timeshift_duration;
    }

    public Integer getTuner_position() {
        return tuner_position;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads numericId; get_id and set_id expose that field under the name _id.
     */
    public Long get_id() {
        return numericId;
    }

    /**
     * Each setter replaces the field without a null check or copy, so passing null clears the
     * value and a passed list stays shared with the caller.
     */
    public void setAudio_lang(String audio_lang) {
        this.audio_lang = audio_lang;
    }

    public void setCatchup_duration(Long catchup_duration) {
        this.catchup_duration = catchup_duration;
    }

    public void setCatchupDuration(Long catchupDuration) {
        this.catchupDuration = catchupDuration;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setChannel_number(Long channel_number) {
        this.channel_number = channel_number;
    }

    public void setDai_artifact_type(String dai_artifact_type) {
        this.dai_artifact_type = dai_artifact_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrm_rights(List<String> drm_rights) {
        this.drm_rights = drm_rights;
    }

    public void setEvent_media_id(String event_media_id) {
        this.event_media_id = event_media_id;
    }

    public void setExtended_metadata_attribute(List<ExtendedMetaData> extended_metadata_attribute) {
        this.extended_metadata_attribute = extended_metadata_attribute;
    }

    public void setHas_program_data(Boolean has_program_data) {
        this.has_program_data = has_program_data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImageData> images) {
        this.images = images;
    }

    public void setIs_catchup_enabled(Boolean is_catchup_enabled) {
        this.is_catchup_enabled = is_catchup_enabled;
    }

    public void setIs_location_chk_reqd(Boolean is_location_chk_reqd) {
        this.is_location_chk_reqd = is_location_chk_reqd;
    }

    public void setIs_out_of_home_playback_enabled(Boolean is_out_of_home_playback_enabled) {
        this.is_out_of_home_playback_enabled = is_out_of_home_playback_enabled;
    }

    public void setIs_recording_enabled(Boolean is_recording_enabled) {
        this.is_recording_enabled = is_recording_enabled;
    }

    public void setIs_timeshift_enabled(Boolean is_timeshift_enabled) {
        this.is_timeshift_enabled = is_timeshift_enabled;
    }

    public void setMedia(List<MediaData> media) {
        this.media = media;
    }

    public void setMedia_aspect_ratio(String media_aspect_ratio) {
        this.media_aspect_ratio = media_aspect_ratio;
    }

    public void setMedia_class(String media_class) {
        this.media_class = media_class;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOffers(List<OfferInfo> offers) {
        this.offers = offers;
    }

    public void setPlayback_restrictions(List<String> playback_restrictions) {
        this.playback_restrictions = playback_restrictions;
    }

    /**
     * Changing the region here also changes the region that toChannelData writes out.
     */
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    public void setSku_ids(List<String> sku_ids) {
        this.sku_ids = sku_ids;
    }

    public void setThumbnail_formats(List<String> thumbnail_formats) {
        this.thumbnail_formats = thumbnail_formats;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public void setTimeshift_duration(Long timeshift_duration) {
        this.timeshift_duration = timeshift_duration;
    }

    public void setTuner_position(Integer tuner_position) {
        this.tuner_position = tuner_position;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores into numericId, the field read by get_id.
     */
    public void set_id(Long _id) {
        this.numericId = _id;
    }

    /**
     * Builds a new ChannelData from the current field values, the reverse of the ChannelData
     * constructor: regionId becomes region and numericId is dropped. Calling it twice gives two
     * ChannelData objects that share the same lists with each other and with this instance.
     */
    public ChannelData toChannelData() {
        ChannelData channelData = new ChannelData();
        // The single region value goes to ChannelData.region, the field that the copying
        // constructor skips.
        channelData.region = regionId;
        channelData.type = type;
        channelData.id = id;
        channelData.name = name;
        channelData.thumbnail_id = thumbnail_id;
        channelData.media_class = media_class;
        channelData.media_id = media_id;
        channelData.media_aspect_ratio = media_aspect_ratio;
        channelData.dai_artifact_type = dai_artifact_type;
        // Lists and nested data are passed on by reference, not copied.
        channelData.sku_ids = sku_ids;
        channelData.offers = offers;
        channelData.thumbnail_formats = thumbnail_formats;
        channelData.event_media_id = event_media_id;
        channelData.is_catchup_enabled = is_catchup_enabled;
        channelData.catchup_duration = catchup_duration;
        channelData.category = category;
        channelData.has_program_data = has_program_data;
        channelData.tuner_position = tuner_position;
        channelData.description = description;
        channelData.network = network;
        // Both catch-up duration fields are written, each to the field of the same name.
        channelData.catchupDuration = catchupDuration;
        channelData.is_location_chk_reqd = is_location_chk_reqd;
        channelData.drm_rights = drm_rights;
        channelData.channel_number = channel_number;
        channelData.images = images;
        channelData.media = media;
        channelData.extended_metadata_attribute = extended_metadata_attribute;
        channelData.is_recording_enabled = is_recording_enabled;
        channelData.is_timeshift_enabled = is_timeshift_enabled;
        channelData.timeshift_duration = timeshift_duration;
        channelData.is_out_of_home_playback_enabled = is_out_of_home_playback_enabled;
        channelData.audio_lang = audio_lang;
        channelData.playback_restrictions = playback_restrictions;
        channelData.regions = regions;
        // No numeric id is written, so building a ChannelMetadata back from this result leaves
        // numericId null.
        return channelData;
    }
}
