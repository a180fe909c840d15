/*
 * Serves as the process-wide logger and analytics hub. Screens write into its shared state objects
 * (navigation, user, upgrade, media), and AnalyticsEvent.addContext reads them when handleEvent
 * runs. The logging methods pass their text through format() before handing it to Android's Log.
 * handleEvent keeps each event in memory and forwards it to Countly once that SDK is ready.
 * PlaybackSequenceLogger is a separate static collector of start-up steps that logs through the
 * same instance.
 */
package app.log;

import android.util.Log;

import com.symerex.client.connect.core.log.event.AnalyticsEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.MediaErrorInfo;
import com.symerex.client.connect.core.log.event.payload.MediaStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.count.android.sdk.Countly;

/**
 * The app's logger and analytics event sink. getLog() (or the field {@link #log}, for Kotlin)
 * gives the one instance: d/i/w/e/v write to Android's log, with "{}" in the message replaced by
 * the arguments in order; handleEvent() records an analytics event: it is kept in {@link #events}
 * and, once Countly has been started, recorded there under its name with its segmentation.
 *
 * The logger also keeps the state the events report: what content the user is on, where they
 * picked it, who they are, the playback session's statistics and the last upgrade prompt.
 */
public class AnalyticsLogger {

    public static final String TAG = "AnalyticsLogger";

    /**
     * Created when the class loads; getLog() and Kotlin callers share this one instance.
     */
    public static final AnalyticsLogger log = new AnalyticsLogger();

    /** The analytics events handled so far, oldest first. */
    public final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    public final ContentInfo contentInfo = new ContentInfo();

    public final NavigationInfo navigationInfo = new NavigationInfo();

    public final EventContext eventContext = new EventContext();

    public final MediaStats mediaStats = new MediaStats();

    public final MediaErrorInfo mediaErrorInfo = new MediaErrorInfo();

    public final UpgradeInfo upgradeInfo = new UpgradeInfo();

    public static final PlaybackSequenceLogger playbackSequenceLogger = new PlaybackSequenceLogger();

    public static AnalyticsLogger getLog() {
        return log;
    }

    /** The steps of the current playback start-up, for tracing why an item did not play. */
    public static PlaybackSequenceLogger getPlaybackSequenceLogger() {
        return playbackSequenceLogger;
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

    /**
     * Records an analytics event. An {@link AnalyticsEvent} first takes the state it reports
     * (content, navigation, user) from this logger, then goes to Countly under its name with its
     * segmentation; any other object goes to Countly under its class name.
     */
    public void handleEvent(Object event) {
        String name;
        Map<String, Object> segmentation = null;
        if (event instanceof AnalyticsEvent) {
            AnalyticsEvent analyticsEvent = (AnalyticsEvent) event;
            // Runs before name and segmentation are read, so the segmentation recorded below
            // already carries the logger's context.
            analyticsEvent.addContext(this);
            name = analyticsEvent.name;
            segmentation = analyticsEvent.segmentation;
        } else {
            name = event.getClass().getSimpleName();
        }
        // Kept even when Countly is not initialised, so the list holds every handled event whether
        // or not it was sent. The list is synchronized, so adds from several threads do not
        // corrupt it, though iterating it needs its lock.
        events.add(event);
        // A null segmentation logs as an empty string, leaving only the name after "event".
        d(TAG, "event {} {}", name, segmentation == null ? "" : segmentation);
        Countly countly = Countly.sharedInstance();
        if (countly.isInitialized()) {
            // Null and empty segmentation both go through the name-only call.
            if (segmentation == null || segmentation.isEmpty()) {
                countly.events().recordEvent(name);
            } else {
                // Countly drops values it cannot report from the map it gets: it gets a copy
                countly.events().recordEvent(name, new HashMap<>(segmentation));
            }
        }
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public NavigationInfo getNavigationInfo() {
        return navigationInfo;
    }

    public EventContext getEventContext() {
        return eventContext;
    }

    public MediaStats getMediaStats() {
        return mediaStats;
    }

    public MediaErrorInfo getMediaErrorInfo() {
        return mediaErrorInfo;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /** Replaces each "{}" in the message with the next argument. */
    public static String format(String message, Object... args) {
        // With nothing to substitute, the message is returned as it is; a null message becomes the
        // string "null".
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int argument = 0;
        int at;
        // Stops at whichever runs out first. With more arguments than placeholders the extras are
        // dropped; with fewer, the remaining "{}" stay literal. Example: format("a {} b {}", 1)
        // appends "a ", then "1", moves start past the first braces, exits because the arguments
        // are used up, and returns "a 1 b {}".
        while (argument < args.length && (at = message.indexOf("{}", start)) >= 0) {
            // append(Object) prints a null argument as "null".
            builder.append(message, start, at).append(args[argument++]);
            // Skips the two characters of the placeholder just replaced.
            start = at + 2;
        }
        return builder.append(message.substring(start)).toString();
    }

    /** Where in the screens the user picked an item: the tile and its position. */
    public static class NavigationInfo {
        public String TileIndex;
        public String TileType;
        public String TileTitle;
        public String SelectedIndex;

        /**
         * Leaves SelectedIndex as it was; the index is stored as text, e.g. 3 becomes "3".
         */
        public void updateTileInfo(int index, String type, String title) {
            TileIndex = String.valueOf(index);
            TileType = type;
            TileTitle = title;
        }

        /**
         * Clears all four fields, including SelectedIndex, which updateTileInfo does not set.
         */
        public void resetNavigationInfo() {
            TileIndex = null;
            TileType = null;
            TileTitle = null;
            SelectedIndex = null;
        }

        /**
         * Each field goes through ContentInfo.putIfSet under a key equal to the field's name.
         */
        public void addTo(Map<String, Object> segmentation) {
            ContentInfo.putIfSet(segmentation, "TileIndex", TileIndex);
            ContentInfo.putIfSet(segmentation, "TileType", TileType);
            ContentInfo.putIfSet(segmentation, "TileTitle", TileTitle);
            ContentInfo.putIfSet(segmentation, "SelectedIndex", SelectedIndex);
        }
    }

    /** Who the events are about. */
    public static class EventContext {
        public final UserInfo userInfo = new UserInfo();

        /**
         * Only the user's UserInitiatedAuth value is contributed.
         */
        public void addTo(Map<String, Object> segmentation) {
            ContentInfo.putIfSet(segmentation, "UserInitiatedAuth", userInfo.UserInitiatedAuth);
        }
    }

    public static class UserInfo {
        /** "Yes" once the user asked to sign in or out themselves. */
        public String UserInitiatedAuth;
    }

    /** The last upgrade prompt: the running version, the offered one, and what the user did. */
    public static class UpgradeInfo {
        public String AppVersion;
        public String UpgradeVersion;
        public String UpgradeType;
        public boolean UpgradeDeclined;

        /**
         * Overwrites all four fields together, so one call describes a single prompt.
         */
        public void update(String appVersion, String upgradeVersion, String upgradeType, boolean declined) {
            AppVersion = appVersion;
            UpgradeVersion = upgradeVersion;
            UpgradeType = upgradeType;
            UpgradeDeclined = declined;
        }
    }

    /** Logs the steps of playback start-ups and keeps them, oldest first. */
    public static class PlaybackSequenceLogger {
        public final List<String> steps = Collections.synchronizedList(new ArrayList<>());

        /**
         * Stores the step before writing it to the debug log through the shared instance under the
         * "PlaybackSequence" tag.
         */
        public void log(String step) {
            steps.add(step);
            AnalyticsLogger.log.d("PlaybackSequence", step);
        }
    }
}
