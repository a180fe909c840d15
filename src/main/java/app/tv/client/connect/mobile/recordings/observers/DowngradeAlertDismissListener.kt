/*
 * Hands every dismissal of the alert, however it was closed, to the fragment's view model. The
 * fragment must already have its view model when the alert closes.
 */
package app.tv.client.connect.mobile.recordings.observers

import android.content.DialogInterface
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

/** Marks the smaller storage plan as seen once its alert is dismissed. */
class DowngradeAlertDismissListener(private val fragment: ManageRecordingsFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.viewModel.onDowngradeAlertDismissed()
    }
}
