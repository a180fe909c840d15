/*
 * Holds one catalogue item, parsed from JSON or built by mappers, and derives what screens need
 * from whichever fields that source filled. The getters fall back from one field to another (title
 * to name, ref_type to type, shared_id to the programme's id to the item's id), image ids and
 * formats are cut from image paths, and formatMetadata assembles tile text from getTitle,
 * getSecondaryText and getVodData. Time checks compare start_time and end_time with DateUtils'
 * current seconds on every call.
 */
package com.symerex.client.connect.core.datasources;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.sparklight.tv.platform.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.channel.model.Channel;
import app.common.DateUtils;
import app.core.config.dictionary.ClientDictionary;
import app.tv.client.modules.core.actions.ContentMetadata;

/**
 * An item of the catalogue as the app shows it: a movie, series, episode, channel, programme,
 * recording or network. The backend's content JSON is read into the public snake_case fields by
 * Gson (the catalogue's own keys, so an item reads the same whether it comes from a content,
 * search or section call); the mappers in ContentDataMapper build it from channels and
 * recordings. It travels in intents, so it is Serializable.
 */
public class ContentData implements Serializable, ContentMetadata {

    /**
     * The fixed UID keeps instances sent in intents readable across compatible field changes.
     * channel is transient, so it is null after deserialization, and getChannelData then looks the
     * channel up by id.
     */
    private static final long serialVersionUID = 1L;

    /** What an item is; goToDetails picks the details screen by it. */
    public enum ContentType {
        /**
         * fromRefType finds a constant by its upper-cased name, so each constant's spelling is the
         * ref_type it stands for; renaming one sends that ref_type to UNKNOWN.
         */
        MOVIE, SERIES, EPISODE, PROGRAM, SHARED_REF, CHANNEL, NETWORK, RECORDING, OFFER, UNKNOWN;

        /** The type of a backend ref_type ("movie", "series", "shared_ref" ...); UNKNOWN for others. */
        public static ContentType fromRefType(String refType) {
            // Needed because toUpperCase on null throws a NullPointerException, which the catch
            // below does not handle.
            if (refType == null) {
                return UNKNOWN;
            }
            try {
                // Locale.US keeps upper-casing fixed on devices whose locale maps letters
                // differently (the Turkish "i"). "shared_ref" gives SHARED_REF and "Movie" gives
                // MOVIE, while "clip" makes valueOf throw, which is caught.
                return valueOf(refType.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return UNKNOWN;
            }
        }
    }

    /** On-demand facts of a movie or series; genre_list is what the genre line of a tile shows. */
    public static class VodData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Starts empty so that a VodData built by getVodData for an item without genres has a
         * list; a parsed one can still hold null, which formatMetadata checks.
         */
        public List<String> genre_list = new ArrayList<>();
    }

    // Identity
    public String id;
    public String ref_type;
    /** Sent by some calls instead of ref_type. */
    public String type;
    /** The id every airing or copy of the same content shares (e.g. the episode a programme shows). */
    public String shared_id;

    // Texts
    public String title;
    /** Channels and networks carry their title here. */
    public String name;
    public String description;
    public String episode_title;
    public String rating;
    /** E.g. "HD". */
    public String quality;
    /** The picture's shape, e.g. "16x9" (the player shows the quality tag for it). */
    public String media_aspect_ratio;
    public List<String> genres;
    /** Who appears in it and who directed it (details screens). */
    public List<String> cast;
    public List<String> directors;
    public VodData vod_data;
    /** Ready-made display lines (offers, tiles); formatMetadata returns them when present. */
    public List<String> metadata;
    /**
     * Shown by getSecondaryText only when the item has neither both season and episode numbers nor
     * air times.
     */
    public Integer release_year;
    public Integer popularity;

    // Series, episodes
    public String series_id;
    public String series_title;
    public Integer season_number;
    public Integer episode_number;
    public List<Integer> seasons;
    public String air_date;
    public List<String> related;

    // Channels and networks
    public String channel_id;
    public String channel_name;
    public Integer number;
    public String call_sign;
    public String network_id;

    // Images: paths on the backend, e.g. "/images/poster-m1.png"
    public String poster;
    /**
     * The main image is the landscape, else the poster, else the logo; getThumbnailId and
     * getThumbnailFormat parse that path.
     */
    public String landscape;
    public String logo;
    public String thumbnail_id;
    public String thumbnail_format;

    // Playback and entitlement
    /** Seconds. */
    public Long duration;
    /** Seconds since the epoch; set for programmes and recordings. */
    public Long start_time;
    public Long end_time;
    public Long expiry_time;
    public String stream_url;
    /**
     * When purchased is absent, an item with no offer_id counts as purchased and one with an
     * offer_id does not.
     */
    public String offer_id;
    /** Entitlement of the signed-in account; absent for content no offer holds. */
    public Boolean purchased;
    public Boolean playable_on_mobile;
    public Boolean is_out_of_home_playback_enabled;
    public Boolean recordable;
    /** To be announced: the programme's details are not known yet. */
    public Boolean is_tba;
    /** A recording the network made for catch-up, not one the user scheduled. */
    public Boolean is_catchup;
    /** Whether a live programme can be restarted from its beginning. */
    public Boolean start_over_enabled;

    // Attached records
    public Recording recording;
    /** The ways the item can be watched (live, start over, a recording ...), when there are several. */
    public List<ContentData> playback_options;
    public ProgramData program;
    /**
     * The airings of the same programme the user can pick one from to record (a show on several
     * channels at once), each with the account's entitlement; null until loaded, empty for an
     * airing picked from them.
     */
    public List<ContentData> assets;
    /** The line-up channel, kept by ContentDataMapper.fromChannel; not part of the JSON. */
    public transient Channel channel;

    public String getId() {
        return id;
    }

    /** Never null: the title, else the name of a channel or network, else "". */
    public String getTitle() {
        if (title != null) {
            return title;
        }
        return name != null ? name : "";
    }

    public String getRefType() {
        return ref_type != null ? ref_type : type;
    }

    public ContentType getContentType() {
        return ContentType.fromRefType(getRefType());
    }

    public String getSeriesId() {
        return series_id;
    }

    /** The shared id when the backend gives one, else the programme's id, else the item's own id. */
    public String getSharedId() {
        if (shared_id != null) {
            return shared_id;
        }
        // Example: with shared_id null and a program whose id is "p7", the result is "p7"; when
        // program or its id is null, the item's own id is used.
        return program != null && program.id != null ? program.id : id;
    }

    /** The channel the item airs on; for a channel, its own id. */
    public String getChannelId() {
        // Tried in order: channel_id, then the kept channel, then the recording's channel. A
        // channel item with none of these falls back to its own id, and any other item gives null.
        if (channel_id != null) {
            return channel_id;
        }
        if (channel != null) {
            return channel.getId();
        }
        if (recording != null && recording.channel_id != null) {
            return recording.channel_id;
        }
        return getContentType() == ContentType.CHANNEL ? id : null;
    }

    /**
     * The id of the item's main image (the image's file name on the backend): the given
     * thumbnail_id, else that of the landscape, poster or logo path, in that order.
     */
    public String getThumbnailId() {
        if (thumbnail_id != null) {
            return thumbnail_id;
        }
        String path = imagePath();
        if (path == null) {
            return null;
        }
        // Example: "/images/poster-m1.png" gives the file "poster-m1.png"; a path with no '/'
        // gives lastIndexOf −1, so + 1 keeps the whole string.
        String file = path.substring(path.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot comes first whole (".png" stays ".png"), and a name
        // without a dot is returned as it is; "poster-m1.png" gives "poster-m1".
        return dot > 0 ? file.substring(0, dot) : file;
    }

    /** The file format of the main image, e.g. "png". */
    public String getThumbnailFormat() {
        if (thumbnail_format != null) {
            return thumbnail_format;
        }
        String path = imagePath();
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        // The dot must come after the last '/', so "/img.v2/poster" gives null rather than
        // "v2/poster", while "/images/poster-m1.png" gives "png".
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : null;
    }

    private String imagePath() {
        if (landscape != null) {
            return landscape;
        }
        return poster != null ? poster : logo;
    }

    /** Seconds: the given duration, else the length of the programme or recording, else 0. */
    public long getDuration() {
        if (duration != null) {
            return duration;
        }
        if (start_time != null && end_time != null) {
            // Example: start 1000 and end 4600 give 3600; an end before its start gives 0, not a
            // negative length.
            return Math.max(0, end_time - start_time);
        }
        return 0;
    }

    /**
     * The lines a tile shows under or over its image: the ready-made metadata when the item has
     * them, else the title, the secondary text and the genres (empty lines left out). Never empty:
     * the first line is at least the (possibly empty) title.
     */
    public List<String> formatMetadata() {
        if (metadata != null && !metadata.isEmpty()) {
            // The item's own list is returned, so a caller that changes it changes the item.
            return metadata;
        }
        List<String> lines = new ArrayList<>();
        lines.add(getTitle());
        String secondary = getSecondaryText();
        if (!secondary.isEmpty()) {
            lines.add(secondary);
        }
        List<String> genreList = getVodData().genre_list;
        if (genreList != null && !genreList.isEmpty()) {
            // For example, ["Drama", "Comedy"] becomes "Drama, Comedy".
            lines.add(join(genreList, ", "));
        }
        return lines;
    }

    /** The on-demand data; when the backend sends none, one built from the item's genres. */
    public VodData getVodData() {
        if (vod_data != null) {
            return vod_data;
        }
        // A new VodData is built on every call and never stored in vod_data, so changes to what it
        // returns are lost; genres is copied into it, not shared.
        VodData data = new VodData();
        if (genres != null) {
            data.genre_list = new ArrayList<>(genres);
        }
        return data;
    }

    public boolean isTbaProgram() {
        return Boolean.TRUE.equals(is_tba);
    }

    /** A channel, or a programme on the air now. */
    public boolean representsLiveProgram() {
        ContentType contentType = getContentType();
        if (contentType == ContentType.CHANNEL) {
            return true;
        }
        // Only programmes with both times can be live; recordings, episodes and movies are never
        // live here.
        if (contentType != ContentType.PROGRAM || start_time == null || end_time == null) {
            return false;
        }
        long now = DateUtils.getCurrentTimeSeconds();
        // The start is inclusive and the end exclusive: with start 1000 and end 2000, now 1000 is
        // live and now 2000 is not.
        return start_time <= now && now < end_time;
    }

    @Override
    public boolean isPastProgram() {
        // With end 2000, now 2000 already counts as past. An end of 0 or less, a RECORDING type or
        // an attached recording always gives false.
        return end_time != null && end_time > 0 && end_time <= DateUtils.getCurrentTimeSeconds()
                && getContentType() != ContentType.RECORDING && recording == null;
    }

    public boolean isRecording() {
        return recording != null || getContentType() == ContentType.RECORDING;
    }

    public boolean isCatchupRecording() {
        return isRecording() && Boolean.TRUE.equals(is_catchup);
    }

    /** Start over: as the backend says, else when the channel keeps a time-shift or catch-up buffer. */
    public boolean canContentSeekToStart() {
        if (start_over_enabled != null) {
            // The backend's flag wins even when it is false; the channel is consulted only when
            // the flag is absent.
            return start_over_enabled;
        }
        Channel lineupChannel = getChannelData();
        if (lineupChannel == null || lineupChannel.getData() == null) {
            return false;
        }
        return Boolean.TRUE.equals(lineupChannel.getData().is_timeshift_enabled)
                || Boolean.TRUE.equals(lineupChannel.getData().is_catchup_enabled);
    }

    /** The line-up channel: the one kept by the mapper, else the loaded line-up's by channel id. */
    public Channel getChannelData() {
        if (channel != null) {
            return channel;
        }
        String channelId = getChannelId();
        // No channel id, or no models in AppManager, gives null rather than an exception.
        if (channelId == null || AppManager.getModels() == null) {
            return null;
        }
        return AppManager.getModels().getEpgDataLoader().getChannel(channelId);
    }

    public List<ContentData> getPlaybackOptions() {
        // When there are no options, each call returns a new empty list, so adding to it stores
        // nothing on the item.
        return playback_options != null ? playback_options : new ArrayList<>();
    }

    public Recording getRecordingData() {
        return recording;
    }

    public ProgramData getProgramData() {
        return program;
    }

    // ContentMetadata

    @Override
    public String getTitleText() {
        return getTitle();
    }

    /**
     * Episodes: "S1 E2" and the episode title; programmes and recordings: their air time
     * ("8:00 PM - 9:00 PM"); movies: the release year; "" otherwise.
     */
    @Override
    public String getSecondaryText() {
        if (season_number != null && episode_number != null) {
            String text = "S" + season_number + " E" + episode_number;
            // Example: season 1, episode 2 and title "Pilot" give "S1 E2 Pilot"; without a title,
            // "S1 E2".
            return episode_title != null ? text + " " + episode_title : text;
        }
        if (start_time != null && end_time != null && start_time > 0) {
            // A new formatter on each call, in the device's locale and time zone, since a
            // SimpleDateFormat holds state and must not be shared across threads.
            SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
            return format.format(new Date(start_time * 1000L)) + " - " + format.format(new Date(end_time * 1000L));
        }
        return release_year != null ? String.valueOf(release_year) : "";
    }

    @Override
    public String getQualityText() {
        return quality != null ? quality : "";
    }

    @Override
    public String getRating() {
        return rating != null ? rating : "";
    }

    @Override
    public String getChannelName() {
        if (channel_name != null) {
            return channel_name;
        }
        if (channel != null && channel.getName() != null) {
            return channel.getName();
        }
        return "";
    }

    @Override
    public String getDiscontinuityText() {
        // Only a recording marked discontinuous gets the dictionary's text; every other item gives
        // "".
        if (recording != null && recording.discontinuous) {
            return ClientDictionary.getInstance().getString(R.string.content_discontinuity_text);
        }
        return "";
    }

    /** As the backend says for the account; content that no offer holds is free to play. */
    @Override
    public boolean isPurchased() {
        // Example: purchased null and offer_id null give true; purchased null and an offer_id give
        // false; a purchased value that is present is returned whatever offer_id holds.
        return purchased != null ? purchased : offer_id == null;
    }

    /** As the backend says; items without the flag are not limited to the home network. */
    @Override
    public boolean isOOHPlayable() {
        // Checked in order: the item's flag, then the kept channel's flag, then true. Unlike
        // canContentSeekToStart, only the kept channel is read here, never the line-up lookup.
        if (is_out_of_home_playback_enabled != null) {
            return is_out_of_home_playback_enabled;
        }
        if (channel != null && channel.getData() != null
                && channel.getData().is_out_of_home_playback_enabled != null) {
            return channel.getData().is_out_of_home_playback_enabled;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ContentData{" + getRefType() + " " + id + " '" + getTitle() + "'}";
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // The separator goes before every part but the first. Because the test is on the
            // builder's length, an empty leading part adds none, so ["", "Drama"] gives "Drama".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
