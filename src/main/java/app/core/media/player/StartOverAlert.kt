/*
 * Shows a message dialog with a single OK button that cannot be dismissed by cancelling, so
 * leaving it goes through the button listener, which calls the given listener.
 */
package app.core.media.player

import app.ui.dialog.MessageDialog
import com.sparklight.tv.platform.R
import rx.functions.Action0

/**
 * Tells the user that start-over of the programme is no longer available; OK runs the listener
 * (which goes on with live TV or a fresh start).
 */
object StartOverAlert {
    fun showAlert(listener: Action0) {
        MessageDialog.Builder()
                .message(R.string.start_over_expired)
                .positiveButtonText(R.string.ok)
                .cancelable(false)
                .buttonListener { listener.call() }
                .show()
    }
}
