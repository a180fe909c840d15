/*
 * First step of PIN creation: a dialog with a PIN field and a close button, wired through small
 * listener classes. Tapping the field reopens the keyboard, and the close button cancels the
 * dialog. A complete PIN goes to CreatePinListener, which opens the confirm dialog with it. It
 * extends BaseDialog rather than PinDialogBase, so it finds its own views and makes no use case
 * calls.
 */
package app.parentalcontrols.pin

import android.app.Activity
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.parental.CustomPinEditTextView
import com.sparklight.tv.platform.R
import app.core.ui.BaseDialog

public class CreatePinDialog(val activity: Activity) : BaseDialog(activity) {

    /**
     * Not private because CreatePinListener and PinEntryClickListener read it. It is set only once
     * onCreate has run.
     */
    lateinit var pinEntryView: CustomPinEditTextView
    private lateinit var closeButton: ImageButton

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_create_dialog)
        val parentalCheckTitleView = findViewById<TextView>(R.id.parental_check_title)
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
        parentalCheckTitleView.contentDescription = clientDictionary.getString(R.string.create_new_pin_title) + " " +
                clientDictionary.getString(R.string.accessibility_heading)
        pinEntryView = findViewById<CustomPinEditTextView>(R.id.pin_enforcement_overlay_txt)
        closeButton = findViewById<ImageButton>(R.id.close_parental_control)

        pinEntryView.setOnClickListener(PinEntryClickListener(this))
        closeButton.setOnClickListener(CloseClickListener(this))
        pinEntryView.setOnPinEnteredListener(CreatePinListener(this))
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            pinEntryView.showKeyBoard()
        }
    }

    public override fun getScreenName(): String {
        return "Parental Controls/Create PIN"
    }

}
