/*
 * Passes each error state change to the scheduled list fragment's error handler without filtering,
 * so a null error also reaches the fragment.
 */
package recordings.observers

import androidx.lifecycle.Observer
import app.tv.client.connect.core.recording.ManageRecordingsViewModel.ErrorState
import com.symerex.client.connect.mobile.recordings.screens.ScheduledFragment

/**
 * Delivers [ErrorState], For Scheduled recordings
 */
class ScheduledErrorObserver(private val fragment: ScheduledFragment): Observer<ErrorState>{
    
    override fun onChanged(error: ErrorState?) {
        fragment.onError(error = error)
    }
}
