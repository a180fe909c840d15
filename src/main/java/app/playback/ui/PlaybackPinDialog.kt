/*
 * Parental PIN dialog wired to a SingleEmitter. Accepting the PIN dismisses the dialog and emits
 * true; cancelling it emits false.
 */
package app.playback.ui

import android.app.Activity
import android.os.Bundle
import app.parentalcontrols.pin.PinDialogBase
import com.sparklight.tv.platform.R
import com.symerex.client.connect.core.AppManager
import rx.SingleEmitter

/**
 * Asks for the parental PIN before restricted content plays: the emitter gets true once the
 * backend accepts the PIN, false when the dialog is closed or cancelled.
 */
class PlaybackPinDialog(activity: Activity, private val result: SingleEmitter<Boolean>) : PinDialogBase(activity) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_change_dialog)
        init()
        parentalCheckTitleTextView.text = AppManager.getDependencyProvider().provideClientDictionary()
                .getString(R.string.playback_pin_title)
        // dismiss() after an accepted PIN does not cancel the dialog, so the emitter gets only one
        // result.
        setOnCancelListener { result.onSuccess(false) }
    }

    override fun onPinSubmitted(pin: String) {
        // The lambda runs when the PIN is accepted; the dialog closes before the result is
        // emitted.
        pinSubscription = parentalControlsUseCase.performsValidatePin(pin) {
            dismiss()
            result.onSuccess(true)
        }
    }

    override fun getScreenName(): String = "Media Player/Parental PIN"
}
