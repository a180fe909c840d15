/*
 * Exposes the options page's buttons and labels so SeriesOptionsBinder can wire and fill them.
 * Each setter takes the shown text and a separate content description for accessibility.
 */
package app.recording.actions.overlay;

import android.view.View;

/** The views of the series-recording options page. */
public interface SeriesOptionsScreen {
    void disableOkButton();

    void enableOkButton();

    View getCancelButton();

    View getChannelSelectionButton();

    View getEpisodePolicyButton();

    View getExtraTimeButton();

    View getOkButton();

    void setChannelSelectionPolicy(String policy, String contentDescription);

    void setEpisodePolicyText(String episodePolicy, String contentDescription);

    void setExtraTimePolicy(String policy, String contentDescription);

    void setTitle(String title);
}
