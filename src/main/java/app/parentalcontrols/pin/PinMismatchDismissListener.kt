/*
 * Reopens the create-PIN dialog once the confirm dialog's mismatch alert is dismissed.
 */
package app.parentalcontrols.pin

import android.content.DialogInterface

class PinMismatchDismissListener(private val confirmPinDialog: ConfirmPinDialog) : DialogInterface.OnDismissListener {

    public override fun onDismiss(dialog: DialogInterface?) {
        confirmPinDialog.showCreatePinPage()
    }

}
