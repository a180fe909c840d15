/*
 * Forwards recorded recording data from a LiveData source to the recorded list fragment and skips
 * null updates, so the fragment only sees real data.
 */
package recordings.observers

import androidx.lifecycle.Observer
import app.tv.client.connect.core.recording.ManageRecordingsViewModel.RecordedData
import com.symerex.client.connect.mobile.recordings.screens.RecordedFragment

/**
 * Delivers [RecordedData] to [RecordedFragment]
 */
class RecordedDataObserver(private val fragment: RecordedFragment): Observer<RecordedData>{

    override fun onChanged(data: RecordedData?) {
        if (data != null) {
            fragment.onRecordingDataUpdated(data)
        }
    }
}
