/*
 * Each static method creates a fresh ContentData and copies the matching fields from its source.
 * ref_type is set to a fixed string naming the source ("channel", "recording", "offer") or copied
 * from the tile. Fields a source lacks keep their defaults. The class cannot be instantiated.
 */
package app.media.client.main.core.content;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ChannelData;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import com.symerex.client.connect.core.aggregator.rest.Tile;

import java.util.Arrays;

import app.channel.model.Channel;
import app.client.tv.vending.model.OfferDetails;
import app.purchase.OfferPriceFormatter;
import app.tv.client.vending.Offer;

/**
 * Builds the ContentData the screens pass around from the other records of the app.
 */
public final class ContentDataMapper {

    private ContentDataMapper() {
    }

    /** A channel of the line-up as content: its id, name, logo, and the channel itself. */
    public static ContentData fromChannel(Channel channel) {
        ContentData content = new ContentData();
        content.id = channel.getId();
        content.ref_type = "channel";
        content.title = channel.getName();
        content.name = channel.getName();
        content.description = channel.getDescription();
        content.channel_id = channel.getId();
        content.channel_name = channel.getName();
        content.thumbnail_id = channel.getThumbnailId();
        // Channel-level data is optional: when getData() is null, the thumbnail format, number and
        // out-of-home flag stay unset.
        ChannelData data = channel.getData();
        if (data != null) {
            if (data.thumbnail_formats != null && !data.thumbnail_formats.isEmpty()) {
                // Only the first listed format is kept; an empty or missing list leaves
                // thumbnail_format unset.
                content.thumbnail_format = data.thumbnail_formats.get(0);
            }
            if (data.channel_number != null) {
                // channel_number is boxed, so it is unwrapped only when present; otherwise
                // content.number keeps its default.
                content.number = data.channel_number.intValue();
            }
            content.is_out_of_home_playback_enabled = data.is_out_of_home_playback_enabled;
        }
        // The channel object itself is attached, so screens can reach it from the content.
        content.channel = channel;
        return content;
    }

    /**
     * One recording as content: the recording's id, title and times, the recording itself, and
     * the programme it recorded.
     */
    public static ContentData fromIndividualRecording(Recording recording) {
        ContentData content = new ContentData();
        content.id = recording.id;
        content.ref_type = "recording";
        content.title = recording.title;
        content.series_id = recording.series_id;
        content.channel_id = recording.channel_id;
        content.start_time = recording.start_time;
        content.end_time = recording.end_time;
        content.expiry_time = recording.expiry_time;
        // The raw recording stays attached for screens that need more than the copied fields.
        content.recording = recording;

        // The programme is rebuilt from the recording alone: its id comes from program_id, and its
        // title, channel and times are the recording's, so programme and recording cover the same
        // window.
        ProgramData program = new ProgramData();
        program.id = recording.program_id;
        program.channel_id = recording.channel_id;
        program.title = recording.title;
        program.start_time = recording.start_time;
        program.end_time = recording.end_time;
        content.program = program;
        return content;
    }

    /** An offer as content: its lines are [price, name, duration] (OfferPriceFormatter's price). */
    public static ContentData fromOffer(Offer offer) {
        OfferDetails details = offer.getOfferDetails();
        ContentData content = new ContentData();
        content.id = details.getOfferId();
        content.ref_type = "offer";
        content.title = details.getName();
        content.description = details.getDescription();
        content.thumbnail_id = details.getThumbnailId();
        content.thumbnail_format = details.getThumbnailFormats();
        content.offer_id = details.getOfferId();
        // The list always holds three entries in this order; a null name or duration becomes an
        // empty string, so positions stay fixed. The price is whatever OfferPriceFormatter
        // returns.
        content.metadata = Arrays.asList(OfferPriceFormatter.formatPrice(details),
                details.getName() != null ? details.getName() : "",
                details.getDuration() != null ? details.getDuration() : "");
        return content;
    }

    /** An aggregator tile as content: the item it opens (by reference type and id), titled and pictured as the tile. */
    public static ContentData fromTile(Tile tile) {
        ContentData content = new ContentData();
        // Prefers the referenced item's id and falls back to the tile's own id when ref_id is
        // null, e.g. a tile with id "t1" and ref_id "m9" opens "m9".
        content.id = tile.ref_id != null ? tile.ref_id : tile.id;
        content.ref_type = tile.ref_type;
        content.title = tile.title;
        content.thumbnail_id = tile.image_id;
        content.thumbnail_format = tile.image_format;
        return content;
    }
}
