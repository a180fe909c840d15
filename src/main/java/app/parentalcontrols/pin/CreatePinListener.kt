/*
 * Once the create-PIN field reports a complete PIN, hides the keyboard and asks DialogManager to
 * show the confirm dialog with that PIN.
 */
package app.parentalcontrols.pin

import com.symerex.client.connect.core.parental.CustomPinEditTextView
import app.utils.AppUtils
import app.dialogs.DialogManager

class CreatePinListener(private val createPinDialog: CreatePinDialog) : CustomPinEditTextView.OnPinEnteredListener {

    public override fun onPinEntered(pin: String?) {
        AppUtils.hideNativeKeyBoard(createPinDialog.pinEntryView)
        DialogManager.getInstance().showConfirmPinDialog(createPinDialog.activity, pin)
    }
}
