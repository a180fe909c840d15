/*
 * Turns one usage summary into the texts and decisions of the storage meter. Both strings are
 * computed once, when the model is built, so newer usage needs a new model.
 */
package app.tv.client.connect.mobile.recordings

import android.content.Context
import androidx.core.content.ContextCompat
import com.sparklight.tv.platform.R
import com.symerex.client.connect.core.recording.QuotaType
import com.symerex.client.rest.data.RecordingUsageSummary

/** The storage meter of the manage-recordings screen: hours used of hours allotted. */
class RecordingMeterModel(val summary: RecordingUsageSummary) {

    val recordingHourUsed: String = summary.time_used.toString()

    val recordingTimeAlloted: String = summary.time_allotted.toString()

    /** The highlight colour once 90 % of the storage is used. */
    fun getColorCodeForRecordingMeter(context: Context): Int =
        ContextCompat.getColor(context,
            if (summary.time_used * 10 >= summary.time_allotted * 9) R.color.highlight else R.color.recording_meter_text)

    /** Shown for a plan with storage. */
    fun shouldDisplayStorageMeter(): Boolean =
        QuotaType.from(summary.quota_type) != QuotaType.ZERO && summary.time_allotted > 0
}
