package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's logger and analytics event sink. getLog() (or the field {@link #log}, for Kotlin)
 * gives the one instance: d/i/w/e/v write to Android's log, with "{}" in the message replaced by
 * the arguments in order; handleEvent() records an analytics event.
 */
public class AnalyticsLogger {

    public static final AnalyticsLogger log = new AnalyticsLogger();

    /** The analytics events handled so far, oldest first. */
    public final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    public static AnalyticsLogger getLog() {
        return log;
    }

    public void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public void w(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public void v(String tag, String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    public void handleEvent(Object event) {
        events.add(event);
    }

    /** Replaces each "{}" in the message with the next argument. */
    public static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int argument = 0;
        int at;
        while (argument < args.length && (at = message.indexOf("{}", start)) >= 0) {
            builder.append(message, start, at).append(args[argument++]);
            start = at + 2;
        }
        return builder.append(message.substring(start)).toString();
    }
}
