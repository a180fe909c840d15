/*
 * Shared base for PIN dialogs that act as the view of a ParentalControlsUseCase. A subclass sets
 * its layout and then calls init(). init() finds the spinner, title, PIN field and close button,
 * builds the model from app services, and links the use case and this view. A complete PIN flows
 * through PinSubmitListener into onPinSubmitted, which subclasses override to start a use case
 * request stored in pinSubscription. Results come back through the spinner, error and alert
 * callbacks here, and each error dialog clears the PIN field.
 */
package app.parentalcontrols.pin

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.parental.CustomPinEditTextView
import com.symerex.client.rest.RestUtil
import com.symerex.platform.identity.rest.AuthManagerServiceApi
import com.sparklight.tv.platform.R
import app.core.diagnostics.DiagnosticCode
import app.core.ui.BaseDialog
import app.dialogs.DialogManager.DialogButtonListener
import app.ui.dialog.MessageDialog.ConfirmationDialogBuilder
import app.analytics.Analytics
import app.core.parental.ParentalControlsModel
import app.core.parental.ParentalControlsUseCase
import app.core.parental.ParentalControlsView
import rx.Subscription

public open class PinDialogBase(private val activity: Activity) : BaseDialog(activity), ParentalControlsView {

    lateinit var parentalControlsUseCase: ParentalControlsUseCase
    lateinit var pinEntryView: CustomPinEditTextView
    /**
     * Holds the pending use case request so that back can unsubscribe it. Null until a PIN is
     * submitted.
     */
    var pinSubscription: Subscription? = null
    private lateinit var spinner: ProgressBar
    lateinit var parentalCheckTitleTextView: TextView
    protected lateinit var closeButton: ImageButton

    override fun hideSpinner() {
        spinner.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Unsubscribing first stops a pending request from reporting back to a dialog that is
        // being cancelled.
        pinSubscription?.unsubscribe()
        cancel()
    }

    override fun onStart() {
        super.onStart()
        Analytics.logScreenView(screenName)
    }

    /**
     * The default ignores the PIN; subclasses start their use case request here.
     */
    open fun onPinSubmitted(pin: String) {
        // Do nothing
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            pinEntryView.showKeyBoard()
        }
    }

    fun showErrorDialog(title: Int, message: Int, throwable: Throwable?) {
        val buttonListener = object : DialogButtonListener {
            override fun onDialogButtonClicked(which: Int) {
                pinEntryView.setText("")
            }
        }

        // Both the button and a dismiss clear the field, so the user can type the PIN again.
        val onDismissListener = DialogInterface.OnDismissListener {
            pinEntryView.setText("")
        }

        val internalErrorCode = RestUtil.diagnosticCode(throwable)
        var diagnosticCodeText: String? = null
        // A NET diagnostic text is built only when RestUtil yields a code; otherwise null goes to
        // the builder.
        if (internalErrorCode != null) {
            diagnosticCodeText = DiagnosticCode("NET").withAuxCode(internalErrorCode.toInt()).build()
        }
        ConfirmationDialogBuilder()
                .title(title)
                .message(message)
                .diagnosticCode(diagnosticCodeText)
                .zoomableButton(true)
                .buttonListener(buttonListener)
                .onDismissListener(onDismissListener)
                .show(activity)
    }

    override fun showIncorrectPinError() {
        showErrorDialog(R.string.pin_incorrect_title, R.string.pin_incorrect_message, null)
    }

    override fun showServerError() {
        // no-op
    }

    override fun showServerError(throwable: Throwable?) {
        showErrorDialog(R.string.server_not_available_title, R.string.server_not_available_message, throwable)
    }

    override fun showSpinner() {
        spinner.visibility = View.VISIBLE
    }

    open fun init() {
        spinner = findViewById<ProgressBar>(R.id.spinner)
        parentalCheckTitleTextView = findViewById<TextView>(R.id.parental_check_title)
        // Each init call makes a new use case, replacing any earlier one.
        parentalControlsUseCase = ParentalControlsUseCase()

        val mobiRestConnector = AppManager.getModels().getSecureRestConnectorWithRetries()
        val model = ParentalControlsModel(activity, mobiRestConnector.getCoreServices(activity),
                mobiRestConnector.getNewService(activity, AuthManagerServiceApi::class.java),
                AppManager.getDependencyProvider().provideAuthController(),
                AppManager.getDependencyProvider().provideProfileManager())
        parentalControlsUseCase.setModel(model)
        parentalControlsUseCase.setView(this)

        pinEntryView = findViewById<CustomPinEditTextView>(R.id.pin_enforcement_overlay_txt)
        closeButton = findViewById<ImageButton>(R.id.close_parental_control)

        // Tapping the field brings the keyboard back after a submit has hidden it.
        pinEntryView.setOnClickListener({ pinEntryView.showKeyBoard() })
        // Subclasses can override this to replace the default cancel action, before the PIN
        // listener is attached.
        setCloseListener()
        pinEntryView.setOnPinEnteredListener(PinSubmitListener(this))
    }

    public open fun setCloseListener() {
        closeButton.setOnClickListener({ cancel() })
    }

}
