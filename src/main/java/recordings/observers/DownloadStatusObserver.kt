/*
 * Forwards each non-null download status string from a LiveData source to the fragment, which
 * shows it as a toast.
 */
package recordings.observers

import androidx.lifecycle.Observer
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

class DownloadStatusObserver(private val fragment: ManageRecordingsFragment) : Observer<String> {

    override fun onChanged(statusUpdate: String?) {
        if (statusUpdate != null) {
            fragment.showRecordingDownloadStatusToast(statusUpdate)
        }
    }
}
