/*
 * Finishes the series episode details activity whenever the dialog it is attached to is dismissed,
 * so closing the dialog also closes the screen.
 */
package app.details.ui;

import android.content.DialogInterface;

import com.symerex.client.connect.mobile.details.SeriesEpisodeDetailsActivity;

public final class SeriesEpisodeDismissListener implements DialogInterface.OnDismissListener {
    public final SeriesEpisodeDetailsActivity activity;

    public SeriesEpisodeDismissListener(SeriesEpisodeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
