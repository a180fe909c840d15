/*
 * Formats the engine's playback statistics as overlay text.
 */
package app.tv.client.player.stats;

import java.util.Locale;

import player.stats.PlaybackStats;

/**
 * The engine's statistics of the stream playing, as the diagnostics overlay shows them.
 */
public class MediaStatsInfo {

    public final PlaybackStats stats;

    public MediaStatsInfo(PlaybackStats stats) {
        this.stats = stats;
    }

    /** "BR: 3.00 Mbps", the bitrate of the variant playing. */
    public String getBitrateStats() {
        // Divides by a million, so 3,000,000 shows as "BR: 3.00 Mbps". Locale.US keeps a dot as
        // the decimal separator on any device.
        return String.format(Locale.US, "BR: %.2f Mbps", stats.getBitrate() / 1_000_000d);
    }
}
