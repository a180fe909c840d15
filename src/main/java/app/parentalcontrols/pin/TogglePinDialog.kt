/*
 * Asks for the PIN before parental controls are switched on or off. The title and description are
 * chosen from the account's current setting. The PIN goes to the use case's performsTogglePin call
 * together with the callback passed in. Back and close both unsubscribe any pending request,
 * cancel the dialog and then call the callback, so the caller also hears about cancellation.
 */
package app.parentalcontrols.pin

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import app.dialogs.DialogManager
import rx.functions.Action0

public class TogglePinDialog(activity: Activity, private val togglePinCallback: Action0) : PinDialogBase(activity) {

    private lateinit var txtParentalCheckDesc: TextView

    override fun closeCurrentPageIfRequired() {
        // Overrides the view callback so that it dismisses through DialogManager.
        DialogManager.getInstance().dismissDialogIfShowing()
    }

    override fun onPinSubmitted(pin: String) {
        pinSubscription = parentalControlsUseCase.performsTogglePin(pin, togglePinCallback)
    }

    public override fun setCloseListener() {
        closeButton.setOnClickListener {
            // As onBackPressed: a pending PIN request no longer reports back.
            pinSubscription?.unsubscribe()
            cancel()
            // Runs after cancel, so the caller acts with this dialog already closed.
            togglePinCallback.call()
        }
    }

    override fun init() {
        super.init()
        // The description view is found after the shared views that super.init() sets up.
        txtParentalCheckDesc = findViewById<TextView>(R.id.parental_check_desc)
    }

    /**
     * Means the flow was cancelled.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base has unsubscribed and cancelled.
        togglePinCallback.call()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_toggle_dialog)
        init()
        // Toggle the text based on the current parental setting
        val hasParentalControlsEnabled = parentalControlsUseCase.accountHasParentalControlsEnabled()
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
        parentalCheckTitleTextView.setText(if (hasParentalControlsEnabled)
            clientDictionary.getString(R.string.disable_parental_controls_title)
        else
            clientDictionary.getString(R.string.enable_parental_controls_title))
        txtParentalCheckDesc.setText(if (hasParentalControlsEnabled)
            clientDictionary.getString(R.string.disable_parental_controls_description)
        else
            clientDictionary.getString(R.string.enable_parental_controls_description))
        // Built from the text just set, so it matches whichever title was chosen.
        parentalCheckTitleTextView.contentDescription = parentalCheckTitleTextView.text.toString() +
        ' ' + clientDictionary.getString(R.string.accessibility_heading)
        txtParentalCheckDesc.contentDescription = txtParentalCheckDesc.text
    }

    override fun getScreenName(): String {
        return "Toggle Parental Control"
    }
}
