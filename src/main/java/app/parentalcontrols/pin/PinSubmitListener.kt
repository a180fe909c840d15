/*
 * Connects the PIN field of any PinDialogBase to that dialog's onPinSubmitted.
 */
package app.parentalcontrols.pin

import com.symerex.client.connect.core.parental.CustomPinEditTextView
import app.utils.AppUtils

class PinSubmitListener(private val pinDialog: PinDialogBase) : CustomPinEditTextView.OnPinEnteredListener {
    /**
     * Forwards the entered PIN to the dialog
     */
    override fun onPinEntered(pin: String?) {
        AppUtils.hideNativeKeyBoard(pinDialog.pinEntryView)
        // A null PIN becomes an empty string, because onPinSubmitted takes a non-null String.
        pinDialog.onPinSubmitted(pin ?: "")
    }

}
