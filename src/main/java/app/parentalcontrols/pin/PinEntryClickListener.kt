/*
 * Reopens the keyboard on the create-PIN dialog's PIN field when the field is clicked.
 */
package app.parentalcontrols.pin

import android.view.View

class PinEntryClickListener(private val createPinDialog: CreatePinDialog) : View.OnClickListener {

    public override fun onClick(view: View?) {
        createPinDialog.pinEntryView.showKeyBoard()
    }

}
