/*
 * Holds one series's recording options as a mix of parsed service data and user edits.
 * Non-transient fields come from the recording service. The transient ones, meaning the opening
 * content, the picked channel, the episode policy and the extra time, are set on the client and
 * left out of Gson. The options page and the channel list read and change one shared instance, and
 * the getters guard against missing data.
 */
package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;

/**
 * The series-recording options being edited for one series: the channels it can be recorded on
 * (from the recording service, Gson fields), the channel picked, which episodes ("new" or "all")
 * and the extra time after each episode (minutes).
 */
public class SeriesInfo {

    /** A channel the series can be recorded on. */
    public static class ChannelOption {
        public String channel_id;
        public String name;
        public boolean purchased;

        public String getChannelId() {
            return channel_id;
        }

        public String getName() {
            return name;
        }
    }

    public static final String EPISODES_NEW = "new";
    public static final String EPISODES_ALL = "all";

    public String series_id;
    public String title;
    public String thumbnail_id;
    /**
     * A response that sets channels to null replaces this list with null, which is why getChannels
     * guards it.
     */
    public List<ChannelOption> channels = new ArrayList<>();

    /** The series as the screen that opened the options shows it. */
    public transient ContentData contentData;
    public transient ChannelOption selectedChannel;
    /**
     * New episodes only, until the user changes it.
     */
    public transient String episodePolicy = EPISODES_NEW;
    /**
     * Zero minutes until it is set.
     */
    public transient int postRollDuration;

    /** True when the account can record the series on some channel. */
    public boolean hasAvailableChannels() {
        // Example: channels A (not purchased) and B (purchased) give true. An empty or null list
        // gives false.
        for (ChannelOption channel : getChannels()) {
            if (channel.purchased) {
                return true;
            }
        }
        return false;
    }

    public ContentData getContentData() {
        return contentData;
    }

    public String getSeriesId() {
        return series_id;
    }

    public String getSeriesName() {
        // The service's title comes first, then the opening content's title, then an empty string.
        if (title != null) {
            return title;
        }
        return contentData != null ? contentData.getTitle() : "";
    }

    public List<ChannelOption> getChannels() {
        // The empty list is made fresh and not stored, so adding to it changes nothing.
        return channels != null ? channels : new ArrayList<ChannelOption>();
    }

    /** The channel with that id, or null. */
    public ChannelOption findChannel(String channelId) {
        for (ChannelOption channel : getChannels()) {
            // Comparing from the channel's side means a null argument never matches, and with
            // duplicate ids the first one wins.
            if (channel.channel_id != null && channel.channel_id.equals(channelId)) {
                return channel;
            }
        }
        return null;
    }

    public ChannelOption getSelectedChannel() {
        return selectedChannel;
    }

    public void setSelectedChannel(ChannelOption channel) {
        this.selectedChannel = channel;
    }

    public String getEpisodePolicy() {
        return episodePolicy;
    }

    public void setEpisodePolicy(String policy) {
        this.episodePolicy = policy;
    }

    public int getPostRollDuration() {
        return postRollDuration;
    }

    public void setPostRollDuration(int minutes) {
        this.postRollDuration = minutes;
    }
}
