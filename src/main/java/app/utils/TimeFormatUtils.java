/*
 * Builds a start-end time label in US English formats. Both the text and the today test use the
 * device's default time zone.
 */
package app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times as the lists show them. */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /**
     * "Today 8:00 PM - 9:00 PM" for a time of today, else the day and date, e.g.
     * "Mon 12/04/2023 8:00 PM - 9:00 PM" (milliseconds since the epoch).
     */
    public static String getStartEndTimeInFormatHMMDDYYYYOrDay(long startMs, long endMs) {
        SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.US);
        String hours = time.format(new Date(startMs)) + " - " + time.format(new Date(endMs));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMs);
        Calendar today = Calendar.getInstance();
        // Only the start is compared with today, matching year and day of year, so a programme
        // crossing midnight is labelled by its start day.
        if (start.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && start.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today " + hours;
        }
        // Every other day, yesterday included, gets the weekday and full date before the hours.
        return new SimpleDateFormat("EEE MM/dd/yyyy", Locale.US).format(new Date(startMs)) + " " + hours;
    }
}
