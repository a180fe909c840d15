package app.recording.actions

import com.symerex.client.connect.core.recording.QuotaChangeType
import com.symerex.client.connect.core.recording.QuotaType

/** The account's storage plan changed since it was last seen: how, and the new plan. */
data class QuotaChangeEvent(val quotaChangeType: QuotaChangeType, val newQuotaType: QuotaType)
