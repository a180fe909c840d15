/*
 * Opens the series recordings list from a deep link. onCreate takes refType and refId from the
 * last two path segments and reads the scheduled-recording query flag. It passes all three to a
 * new SeriesRecordingsListFragment as arguments. Screen names and refresh requests go to that
 * fragment, and screen-view logging is skipped while the fragment has automatic logging turned
 * off. A local close broadcast finishes the activity; its receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.symerex.client.connect.mobile.recordings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sparklight.tv.platform.R
import app.media.client.main.screens.SettingsBaseActivity
import app.media.client.main.core.LogTags
import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.log.AnalyticsLogger
import app.navigation.RecordingConstants
import app.util.StringUtils

/**
 * [SeriesRecordingsListActivity] shows the series recording details
 */
class SeriesRecordingsListActivity : SettingsBaseActivity() {

    private lateinit var seriesRecordingsListFragment: SeriesRecordingsListFragment

    /**
     * refType and refId stay null when the intent has no data or too few path segments; the
     * fragment then receives null under "ref_type" and "ref_id".
     */
    private var refType: String? = null
    private var refId: String? = null
    private val closeSeriesReceiver = CloseSeriesReceiver()

    /**
     * Reads the lateinit fragment, which onCreate assigns, so calling this earlier throws.
     */
    public override fun getScreenName(): String? {
        return seriesRecordingsListFragment.getScreenName()
    }

    override fun logScreenView(screenName: String?) {
        // Skip when the fragment logs its own screen views
        if (seriesRecordingsListFragment.disableAutomaticScreenLogging) return
        super.logScreenView(screenName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_fragment_container)

        // retrieve the refId and refType from the deep link path,
        // which ends with .../{refType}/{refId}
        val data = intent.data

        if (data != null) {
            val pathSegments: List<String> =
                StringUtils.parsePathSegments(data.pathSegments)
            if (!pathSegments.isEmpty()) {
                // More than two segments are required: for segments [a, b, c], refType is b and
                // refId is c, while [b, c] only logs an error.
                if (pathSegments.size > 2) {
                    refId = pathSegments[pathSegments.size - 1]
                    refType = pathSegments[pathSegments.size - 2]
                } else {
                    AnalyticsLogger.getLog().e(
                        LogTags.TAG,
                        "Expected refType in path, but " +
                                "deeplink has only " + pathSegments.size
                                + "arguments."
                    )
                }
            }
        }
        configureActionBar()
        seriesRecordingsListFragment = SeriesRecordingsListFragment()
        val bundle = Bundle()
        bundle.putString("ref_id", refId)
        bundle.putString("ref_type", refType)
        // With null data both values end up false. Otherwise getBooleanQueryParameter decides: an
        // absent parameter gives false, "false" or "0" gives false, and any other value gives
        // true.
        val isScheduledRecording = data?.queryParameterNames?.contains(RecordingConstants.IS_SCHEDULED_RECORDING) ?: false
        val isSeriesScheduledRecording =
            data?.getBooleanQueryParameter(
                RecordingConstants.IS_SCHEDULED_RECORDING,
                false
            ) ?: isScheduledRecording

        bundle.putBoolean(
            RecordingConstants.IS_SCHEDULED_RECORDING,
            isSeriesScheduledRecording
        )
        seriesRecordingsListFragment.arguments = bundle
        // Replaces the list the fragment manager restored when the activity is recreated.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            seriesRecordingsListFragment
        ).commit()
        // A local broadcast with this action finishes the activity; global broadcasts do not reach
        // this receiver. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            closeSeriesReceiver,
            IntentFilter("com.symerex.mobiconnect.CLOSE_SERIES_RECORDING_LIST")
        )
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeSeriesReceiver)
        super.onDestroy()
    }

    /**
     * Non-refresh actions, null included, never reach the fragment.
     */
    override fun refreshUI(action: String?) {
        if (!SettingsBaseActivity.ACTION_REFRESH_UI.equals(action)) return
        seriesRecordingsListFragment.refreshUI(action)
    }

    override fun getOnErrorListener(): ErrorDialog.OnErrorListener? {
        return null
    }

    /**
     * Declared inner so that finish() closes the enclosing activity instance.
     */
    inner class CloseSeriesReceiver : BroadcastReceiver() {
        /**
         * [onReceive] finishes the [SeriesRecordingsListActivity]
         * when the close series recording list broadcast arrives.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
}
