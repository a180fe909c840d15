/*
 * Watches quota change events and asks the fragment to show a DVR downgrade alert for the
 * downgrades that qualify.
 */
package recordings.observers

import androidx.lifecycle.Observer
import app.recording.actions.QuotaChangeEvent
import com.symerex.client.connect.core.recording.QuotaChangeType
import com.symerex.client.connect.core.recording.QuotaType
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsFragment

class DvrDowngradeObserver(
  private val fragment: ManageRecordingsFragment
) : Observer<QuotaChangeEvent> {

  override fun onChanged(quotaChange: QuotaChangeEvent?) {
    // Alerts only on a downgrade whose new quota is not ZERO, so upgrades, null events and
    // downgrades to ZERO are ignored.
    if (quotaChange != null && quotaChange.quotaChangeType == QuotaChangeType.DOWNGRADE
      && quotaChange.newQuotaType != QuotaType.ZERO
    ) {
      fragment.showDvrDowngradeAlert()
    }
  }
}
