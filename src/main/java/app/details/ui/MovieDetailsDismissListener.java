/*
 * Finishes the movie details activity whenever the dialog it is attached to is dismissed, whether
 * by the user or by code.
 */
package app.details.ui;

import android.content.DialogInterface;

import com.symerex.client.connect.mobile.details.MovieDetailsActivity;

public final class MovieDetailsDismissListener implements DialogInterface.OnDismissListener {
    public final MovieDetailsActivity activity;

    public MovieDetailsDismissListener(MovieDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
