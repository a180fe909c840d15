package player.stats;

/**
 * Stand-in for the device media engine's playback statistics: the bitrate of the variant playing
 * and its running average, in bits per second.
 */
public class PlaybackStats {

    public final long bitrate;
    public final long averageBitrate;

    public PlaybackStats(long bitrate, long averageBitrate) {
        this.bitrate = bitrate;
        this.averageBitrate = averageBitrate;
    }

    public long getBitrate() {
        return bitrate;
    }

    public long getAverageBitrate() {
        return averageBitrate;
    }
}
