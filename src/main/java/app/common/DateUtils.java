/*
 * Static helpers that read the system clock and turn dates and millisecond counts into display
 * texts; no state is kept between calls.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Clock readings and time formats.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Now, in seconds since the epoch (the unit of programme and recording times). */
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The time of day as "h:mm a", e.g. "9:05 PM". */
    public static String getTimeInFormatHMMA(Date date) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date);
    }

    /** A playback position or length: "1:02:03" from an hour on, "2:03" below. */
    public static String formatTime(int millis) {
        // Negative input counts as zero; e.g. 3,723,000 ms is 3723 s, so 1 h, 2 min and 3 s give
        // "1:02:03", while 125,000 ms gives "2:05".
        long totalSeconds = Math.max(0, millis) / 1000L;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** Whole days from now until that time (ms since the epoch); under a day, either way, is 0. */
    public static long getNumOfDaysFromNow(long millis) {
        // toDays truncates toward zero, so 36 hours ahead gives 1 and 36 hours past gives -1.
        return TimeUnit.MILLISECONDS.toDays(millis - System.currentTimeMillis());
    }
}
