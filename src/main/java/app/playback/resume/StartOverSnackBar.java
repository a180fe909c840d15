/*
 * Wraps one Material Snackbar anchored to a view and keeps a reference to the last one shown, so
 * hide() and isShown() can act on it.
 */
package app.playback.resume;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.sparklight.tv.platform.R;

import app.core.diagnostics.DiagnosticCode;

/** The start-over offer: a snack bar over the player that stays until its action or hide(). */
public class StartOverSnackBar {

    public final View anchor;
    public Snackbar snackbar;

    public StartOverSnackBar(View anchor) {
        this.anchor = anchor;
    }

    public void show(View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or its action is tapped. Both
        // texts come through DiagnosticCode.getString.
        snackbar = Snackbar.make(anchor, DiagnosticCode.getString(R.string.start_over_snackbar), Snackbar.LENGTH_INDEFINITE)
                .setAction(DiagnosticCode.getString(R.string.start_over_action), listener);
        snackbar.show();
    }

    public void hide() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Cleared so that a second hide() does nothing and isShown() returns false.
            snackbar = null;
        }
    }

    public boolean isShown() {
        // A snack bar still waiting in the queue counts as shown.
        return snackbar != null && snackbar.isShownOrQueued();
    }
}
