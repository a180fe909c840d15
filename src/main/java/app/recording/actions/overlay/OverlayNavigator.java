/*
 * Switches between the pages of the series-recording options overlay, so callers can move between
 * pages without handling the views themselves.
 */
package app.recording.actions.overlay;

/** Moves between the pages of the series-recording options overlay. */
public interface OverlayNavigator {
    /** The options page (channel, episodes, extra time, OK / Cancel). */
    void goToSeriesRecordingOptions();

    /**
     * The channel picker page.
     */
    void goToChannelList();

    /** The extra-time picker. */
    void goToExtraTime();

    /** Closes the overlay. */
    void close();
}
