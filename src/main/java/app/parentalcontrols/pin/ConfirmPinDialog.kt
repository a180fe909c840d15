/*
 * Second step of PIN creation: asks the user to type the PIN again and compares it with the PIN
 * passed in from the create step. On a match the PIN goes to the use case's performsUpdatePin
 * call. On a mismatch an alert is shown, and dismissing it reopens the create-PIN dialog. Close
 * and back both return to the create-PIN dialog instead of only cancelling, and the PIN-updated
 * alert's button leads to the parental control screen.
 */
package app.parentalcontrols.pin

import android.app.Activity
import android.os.Bundle
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import app.media.client.main.core.navigation.ClientInfo
import app.media.client.main.core.navigation.Navigator
import app.dialogs.DialogManager.DialogButtonListener
import app.ui.dialog.MessageDialog.ConfirmationDialogBuilder
import app.utils.AppUtils
import app.dialogs.DialogManager

public class ConfirmPinDialog(activity: Activity, private val createdPin: String) : PinDialogBase(activity) {

    /**
     * The base class keeps its own activity private, so this copy is needed to show follow-up
     * dialogs and to navigate.
     */
    private val activity: Activity

    init {
        this.activity = activity
    }

    override fun onPinSubmitted(pin: String) {
        AppUtils.hideNativeKeyBoard(pinEntryView)
        // Exact string comparison: typing "1234" after "1234" updates the PIN, while typing "1243"
        // shows the mismatch alert.
        if (createdPin == pin) {
            pinSubscription = parentalControlsUseCase.performsUpdatePin(pin)
        } else {
            ConfirmationDialogBuilder()
                    .title(R.string.pin_mismatch_title)
                    .message(R.string.pin_mismatch_alert_message)
                    .cancelOnTouchOutside(false)
                    .zoomableButton(true)
                    .onDismissListener(PinMismatchDismissListener(this))
                    .show(activity)
        }
    }

    override fun setCloseListener() {
        // Replaces the base close action, which would only cancel the dialog.
        closeButton.setOnClickListener { showCreatePinPage() }
    }

    /**
     * Return to Create Pin Screen.
     */
    public override fun onBackPressed() {
        showCreatePinPage()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_confirm_dialog)
        init()
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
        parentalCheckTitleTextView.contentDescription = clientDictionary.getString(R.string.confirm_pin_title) +
                ' ' + clientDictionary.getString(R.string.accessibility_heading)
    }

    override fun getScreenName(): String {
        return "Parental Controls/Confirm PIN"
    }

    public override fun showCreatePinPage() {
        DialogManager.getInstance().showCreatePinDialog(activity)
    }

    override fun showPinUpdatedAlert() {
        val buttonListener = object : DialogButtonListener {
            override fun onDialogButtonClicked(which: Int) {
                // Clears the dialog that DialogManager reports as showing, then opens the parental
                // control screen.
                DialogManager.getInstance().dismissDialogIfShowing()
                Navigator.goTo(activity, ClientInfo.getParentalControl())
            }
        }
        ConfirmationDialogBuilder()
                .title(R.string.pin_updated_title)
                .message(R.string.pin_updated_alert_message)
                .cancelOnTouchOutside(false)
                .zoomableButton(true)
                .buttonListener(buttonListener)
                .show(activity)
    }
}
