package recordings.observers

import androidx.lifecycle.Observer
import app.tv.client.connect.mobile.recordings.RecordingMeterModel as RecordingMeter
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

class RecordingMeterObserver(private val fragment: ManageRecordingsFragment) : Observer<RecordingMeter> {

    override fun onChanged(meterData: RecordingMeter?) {
        // A null meter value is ignored; the fragment only receives non-null data.
        if (meterData != null) {
            fragment.onRecordingMeterUpdated(meterData)
        }
    }
}
