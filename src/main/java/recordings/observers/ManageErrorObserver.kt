/*
 * Relays each error state change to the fragment.
 */
package recordings.observers

import androidx.lifecycle.Observer
import app.tv.client.connect.core.recording.ManageRecordingsViewModel.ErrorState
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

class ManageErrorObserver(private val fragment: ManageRecordingsFragment) :
  Observer<ErrorState> {

  override fun onChanged(error: ErrorState?) {
    // Null is passed through without filtering, unlike the data observers, so the fragment must
    // handle it.
    fragment.onErrorUpdated(error)
  }
}
