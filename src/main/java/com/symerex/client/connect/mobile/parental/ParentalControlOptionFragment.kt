/*
 * Builds the parental control options screen: a switch mirroring the active profile's parental
 * control flag, plus links that open the change-PIN dialog and the forgot-PIN alert. The switch is
 * never written to the profile here. A click opens a PIN dialog through DialogManager, and that
 * dialog's callback re-reads the profile so the switch ends up matching the stored flag.
 */
package com.symerex.client.connect.mobile.parental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import app.tv.client.modules.core.parental.PinAlerts
import app.common.client.platform.ui.BaseFragment
import app.dialogs.DialogManager
import rx.functions.Action0

class ParentalControlOptionFragment : BaseFragment() {
    /**
     * Copies the active profile's parental_control_enabled value into the switch; with no active
     * profile the switch keeps whatever state it already had.
     */
    fun setSwitchFromProfile(toggle: Switch) {
        val activeProfile = AppManager.getDependencyProvider().provideProfileManager().activeProfile
        activeProfile?.also { profile ->
            val parentalEnabled = profile.account.parental_control_enabled
            toggle.isChecked = parentalEnabled
        }
    }

    /**
     * Keeps the fragment and the switch so the dialog callback can run setSwitchFromProfile on the
     * same switch.
     */
    class ToggleClickListener(private val fragment: ParentalControlOptionFragment, private val toggle: Switch)
        : View.OnClickListener {

        // Re-reads the profile state once the PIN dialog has finished
        class ToggleDialogCallback(private val listener: ToggleClickListener) : Action0 {
            override fun call() {
                listener.fragment.setSwitchFromProfile(listener.toggle)
            }
        }

        override fun onClick(v: View?) {
            // A Switch flips its own checked state before its click listener runs, so it may
            // briefly show a state that is not stored; the callback passed here re-syncs it from
            // the profile.
            DialogManager.getInstance().showTogglePinDialog(fragment.activity, ToggleDialogCallback(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_parental_control_options, container, false)
    }

    /**
     * Nothing is refreshed here; the switch changes only in onViewCreated and through the PIN
     * dialog callback.
     */
    override fun refreshUI(action: String) {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val restrictMatureContentSwitch = view.findViewById<Switch>(R.id.restricted_mature_content_switch)
        val changePinTxt = view.findViewById<TextView>(R.id.change_pin_txt)
        val forgotPinTxt = view.findViewById<TextView>(R.id.forgot_pin_txt)

        restrictMatureContentSwitch.text = AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.restrict_content_text)
        // Initial state comes from the profile, before the click listener is attached.
        setSwitchFromProfile(restrictMatureContentSwitch)

        restrictMatureContentSwitch.setOnClickListener(ToggleClickListener(this, restrictMatureContentSwitch))

        changePinTxt.setOnClickListener { DialogManager.getInstance().showChangePinDialog(activity) }

        forgotPinTxt.setOnClickListener { PinAlerts.showForgotPINAlert(activity, null) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return "Parental Controls"
    }
}
