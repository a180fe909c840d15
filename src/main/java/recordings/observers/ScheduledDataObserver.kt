/*
 * Forwards scheduled recording data from a LiveData source to the scheduled list fragment and
 * drops null updates, so the fragment only handles real data.
 */
package recordings.observers

import androidx.lifecycle.Observer
import app.tv.client.connect.core.recording.ManageRecordingsViewModel.ScheduledData
import com.symerex.client.connect.mobile.recordings.screens.ScheduledFragment

/**
 * Delivers [ScheduledData] to [ScheduledFragment]
 */
class ScheduledDataObserver(private val fragment: ScheduledFragment): Observer<ScheduledData>{

    override fun onChanged(data: ScheduledData?) {
        if (data != null) {
            fragment.onScheduledDataUpdated(data)
        }
    }
}
