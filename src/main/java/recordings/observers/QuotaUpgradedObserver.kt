/*
 * Shows the fragment's quota upgraded message when the observed flag becomes true.
 */
package recordings.observers

import androidx.lifecycle.Observer
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

class QuotaUpgradedObserver(private val fragment: ManageRecordingsFragment) : Observer<Boolean> {

  override fun onChanged(quotaUpgraded: Boolean?) {
    // Both false and null are ignored.
    if (quotaUpgraded == true) {
      fragment.showQuotaUpgradedMessage()
    }
  }
}
