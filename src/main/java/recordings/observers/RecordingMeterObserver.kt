/*
 * Feeds each non-null recording meter model from a LiveData source to the fragment's meter update
 * handler and drops null updates.
 */
package recordings.observers

import androidx.lifecycle.Observer
import app.tv.client.connect.mobile.recordings.RecordingMeterModel
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

class RecordingMeterObserver(private val fragment: ManageRecordingsFragment) : Observer<RecordingMeterModel> {

    override fun onChanged(meterData: RecordingMeterModel?) {
        if (meterData != null) {
            fragment.onRecordingMeterUpdated(meterData)
        }
    }
}
