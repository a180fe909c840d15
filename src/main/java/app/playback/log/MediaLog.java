/*
 * A mutable record of one play, filled by setters while it runs. Buffering time and bitrate build
 * up as sums, while the other fields are overwritten. PlaybackController sets the startup time on
 * the first PLAYING, the duration from each position update, and a bitrate sample from each stats
 * report.
 */
package app.playback.log;

import com.symerex.client.connect.core.media.constants.MediaConstants;

import java.util.Locale;

/**
 * What one play of a stream logged: which play of the session it was, the URL, the media type,
 * the network it started on, the start-up time, how long it played and stalled, and the bitrates
 * the engine reported.
 */
public class MediaLog {

    public int playCount;
    public String url;
    public MediaConstants.MEDIA_TYPE mediaType;
    public String networkStart;
    public long startupTimeMs;
    /**
     * Holds the last position reported, in ms, rather than a measured running time.
     */
    public long durationMs;
    public long bufferDurationMs;
    /**
     * A count and a sum are kept instead of a list, so the average is the sum divided by the
     * count.
     */
    public long bitrateSamples;
    public long bitrateSum;

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMediaType(MediaConstants.MEDIA_TYPE mediaType) {
        this.mediaType = mediaType;
    }

    public void setNetworkStart(String networkStart) {
        this.networkStart = networkStart;
    }

    public void setStartupTime(long startupTimeMs) {
        this.startupTimeMs = startupTimeMs;
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * Each stall adds to the total. It is never reset here.
     */
    public void addBufferDuration(long ms) {
        bufferDurationMs += ms;
    }

    public void addBitrateSample(long bitsPerSecond) {
        bitrateSamples++;
        bitrateSum += bitsPerSecond;
    }

    /** The average bitrate so far in Mbps, e.g. "2.80 Mbps"; "-" before any sample. */
    public String getFormattedAvgBitrate() {
        if (bitrateSamples == 0) {
            return "-";
        }
        // Casting to double before dividing avoids integer truncation. Two samples of 2,600,000
        // and 3,000,000 give 5,600,000 / 2 / 1,000,000 = "2.80 Mbps". Locale.US keeps the decimal
        // point a dot.
        return String.format(Locale.US, "%.2f Mbps", bitrateSum / (double) bitrateSamples / 1_000_000d);
    }
}
