/*
 * Passes each non-null loading status from a LiveData source to the fragment's loading status
 * handler and drops null updates.
 */
package recordings.observers

import androidx.lifecycle.Observer
import com.symerex.client.connect.core.models.LoadingStatus
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

class LoadingStatusObserver(private val fragment: ManageRecordingsFragment) :
  Observer<LoadingStatus> {

  override fun onChanged(loadingStatus: LoadingStatus?) {
    if (loadingStatus != null) {
      fragment.onLoadingStatusUpdated(loadingStatus)
    }
  }
}
