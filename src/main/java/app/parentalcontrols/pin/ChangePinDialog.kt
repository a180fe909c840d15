/*
 * Shows a PIN entry dialog that passes the typed PIN to the use case's performsChangePin call.
 * When asked to show the create-PIN page, it opens the create-PIN dialog. View lookup, keyboard
 * handling and error dialogs come from PinDialogBase.
 */
package app.parentalcontrols.pin

import android.app.Activity
import android.os.Bundle
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import app.dialogs.DialogManager

public class ChangePinDialog(val activity: Activity) : PinDialogBase(activity) {

    override fun onPinSubmitted(pin: String) {
        pinSubscription = parentalControlsUseCase.performsChangePin(pin)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_change_dialog)
        // init() must follow setContentView because it looks up views in this layout, and
        // parentalCheckTitleTextView is only set once it has run.
        init()
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
        parentalCheckTitleTextView.contentDescription = clientDictionary.getString(R.string.change_pin_title) +
        ' ' + clientDictionary.getString(R.string.accessibility_heading)
    }

    override fun getScreenName(): String {
        return "Parental Controls/Change PIN"
    }

    override fun showCreatePinPage() {
        DialogManager.getInstance().showCreatePinDialog(activity)
    }

}
