/*
 * Hands each error state change, null included, to the recorded list fragment's error handler
 * without filtering it here.
 */
package recordings.observers

import androidx.lifecycle.Observer
import app.tv.client.connect.core.recording.ManageRecordingsViewModel.ErrorState
import com.symerex.client.connect.mobile.recordings.screens.RecordedFragment

/**
 * Delivers [ErrorState], For Recorded recordings
 */
class RecordedErrorObserver(private val fragment: RecordedFragment): Observer<ErrorState>{

    override fun onChanged(error: ErrorState?) {
        fragment.onError(error = error)
    }
}
