/*
 * Cancels the given create-PIN dialog when the view it listens to is clicked.
 */
package app.parentalcontrols.pin

import android.view.View

class CloseClickListener(private val createPinDialog:CreatePinDialog) : View.OnClickListener {
    public override fun onClick(view: View?) {
        createPinDialog.cancel()
    }

}
