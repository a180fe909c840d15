/*
 * Shows the manage-recordings screen: a pager with Recorded and Scheduled tabs, a storage meter
 * and a loading spinner, all driven by a ManageRecordingsViewModel. onCreate obtains the view
 * model, and onCreateView builds the tabs, the pager and the RecordingViews holder, then
 * subscribes observer objects, each given this fragment, to the view model's LiveData. onResume
 * tells the view model the screen was entered. The holder exists only between onCreateView and
 * onDestroyView, so every update method that touches views goes through viewHolder and does
 * nothing while no view exists.
 */
package com.symerex.client.connect.mobile.recordings.screens

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.models.LoadingStatus
import com.symerex.client.connect.core.ui.ToastHelper
import com.sparklight.tv.platform.R

import app.core.config.dictionary.ClientDictionary
import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.log.AnalyticsLogger
import app.tv.client.connect.core.recording.ManageRecordingsViewModel
import app.dialogs.DialogManager
import app.ui.dialog.MessageDialog
import app.tv.client.connect.mobile.tabs.TabsAdapter
import app.tv.client.connect.mobile.tabs.ViewPagerSetup
import app.tv.client.connect.mobile.recordings.RecordingMeterModel
import app.tv.client.connect.mobile.recordings.observers.DowngradeAlertDismissListener
import recordings.observers.DownloadStatusObserver
import recordings.observers.DvrDowngradeObserver
import recordings.observers.ErrorRetryListener
import recordings.observers.LoadingStatusObserver
import recordings.observers.ManageErrorObserver
import recordings.observers.QuotaUpgradedObserver
import recordings.observers.RecordingMeterObserver
import app.common.client.platform.ui.BaseFragment

class ManageRecordingsFragment : BaseFragment() {
    // The view's, so the observers added in onCreateView go with the view they update.
    private val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    /**
     * Resolved once, when the fragment is constructed; it supplies the meter's allotted-hours text
     * and the toast messages.
     */
    val dictionary: ClientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
    /**
     * Set in onCreateView and cleared in onDestroyView, so null means there is no view to update.
     */
    var viewHolder: RecordingViews? = null
    /**
     * Assigned in onCreate; being scoped to this fragment, the same instance outlives each view,
     * and the observers are re-attached to it on every onCreateView.
     */
    lateinit var viewModel: ManageRecordingsViewModel

    /**
     * Rebuilt with fresh strings on each onCreateView.
     */
    private var tabs : List<TabsAdapter.Tab> = emptyList<TabsAdapter.Tab>()


    override fun refreshUI(value: String?) {
    }

    override fun getScreenName(): String {
        return currentScreenName
    }

    /**
     * Null links are ignored, and so is any link that arrives while no view exists.
     */
    override fun handleDeepLink(deepLink: String?) {
        if (deepLink != null) {
            viewHolder?.viewPagerSetup?.deeplinkToTab(deepLink)
        }
    }

    /**
     * Wraps the views of one inflated layout; being inner, it can reach requireContext() and
     * dictionary from the fragment.
     */
    inner class RecordingViews(view: View, val viewPagerSetup: ViewPagerSetup) {
        val spinner: View = view.findViewById(R.id.spinner)
        val recordingMeter: View = view.findViewById(R.id.recording_meter)
        val hoursUsed: TextView = recordingMeter.findViewById(R.id.recording_meter_unit_hours_used)
        val hoursAlloted: TextView = recordingMeter.findViewById(R.id.recording_meter_unit_hours_allotted)

        /**
         * INVISIBLE keeps the meter's space in the layout, while the spinner below is hidden with
         * GONE and gives up its space.
         */
        fun hideRecordingMeter() {
            recordingMeter.visibility = View.INVISIBLE
        }

        fun showRecordingMeter(meterModel: RecordingMeterModel) {
            recordingMeter.visibility = View.VISIBLE
            hoursUsed.text = meterModel.recordingHourUsed
            // requireContext() throws if the fragment is not attached, so this must run only while
            // it is.
            hoursUsed.setTextColor(meterModel.getColorCodeForRecordingMeter(requireContext()))
            // The allotted hours are filled into the recording_hour_allotted format string.
            hoursAlloted.text = dictionary.getString(R.string.recording_hour_allotted, meterModel.recordingTimeAlloted)
        }

        fun hideSpinner() {
            spinner.visibility = View.GONE
        }

        fun showSpinner() {
            spinner.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ManageRecordingsViewModel::class.java)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val fragmentView = inflater.inflate(R.layout.screen_manage_recordings, container, false)

        // Starts as the Recorded tab's name; onPageSelected replaces it when the user switches
        // tabs.
        currentScreenName = "Manage Recordings/Recorded"
        // Tab order sets pager positions, so Recorded is position 0 and Scheduled is position 1;
        // onPageSelected looks up the name by that position.
        tabs = mutableListOf<TabsAdapter.Tab>().apply {
            add(
                TabsAdapter.Tab(R.id.dvr_recorded_tab,
                    context.getString(R.string.recorded_tab_class),
                    "recorded_tab_title",
                    "",
                    context.getString(R.string.path_recorded),
                    context.getString(R.string.new_path_recorded)).also {
                    it.setScreenName("Manage Recordings/Recorded")
                }
            )
            add(
                TabsAdapter.Tab(R.id.dvr_scheduled_tab,
                    context.getString(R.string.scheduled_tab_class),
                    "scheduled_tab_title",
                    "",
                    context.getString(R.string.path_scheduled),
                    context.getString(R.string.new_path_scheduled)).also {
                    it.setScreenName("Manage Recordings/Scheduled")
                }
            )
        }

        val tabsAdapter = TabsAdapter(context, tabs)
        // Gets childFragmentManager, so the tab pages are child fragments of this one.
        val viewPagerSetup = ViewPagerSetup(
            fragmentView,
            R.id.tab_layout,
            R.id.fragment_view_pager,
            R.layout.manage_recording_tab_item,
            childFragmentManager,
            1,
            false,
            tabsAdapter
        )

        viewHolder = RecordingViews(fragmentView, viewPagerSetup)

        viewPagerSetup.setup()

        /* Listen for tab selection change */
        viewPagerSetup.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageSelected(position: Int) {
                // For example, selecting position 1 sets the name to "Manage Recordings/Scheduled"
                // and logs that screen view; getScreenName then returns it.
                currentScreenName = viewPagerSetup.tabs.getTab(position).screenName
                uiHandler.logScreenView(currentScreenName)
            }
        })

        // LiveData delivers to these observers only while this owner is at least STARTED, and
        // removes them when the view is destroyed.
        lifecycleOwner?.also {
            viewModel.downloadStatus.observe(it, DownloadStatusObserver(this))
            viewModel.liveRecordingMeter.observe(it, RecordingMeterObserver(this))
            viewModel.liveLoadingStatus.observe(it, LoadingStatusObserver(this))
            viewModel.liveError.observe(it, ManageErrorObserver(this))
            viewModel.liveUpgradeMessageNeeded.observe(it, QuotaUpgradedObserver(this))
            // These two filter the value: the message only for true, the alert only for a
            // downgrade that leaves some storage.
            viewModel.liveQuotaChange.observe(it, DvrDowngradeObserver(this))
        }

        return fragmentView
    }

    override fun onDestroyView() {
        // Drops the holder and the old view it references; the next onCreateView makes a new one.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the view model hears of each return to the screen, not only
        // the first.
        viewModel.onScreenEntered()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        AnalyticsLogger.log.d("ManageRecordings", "User Visible Hint = $isVisibleToUser")
    }

    /**
     * A null error state shows nothing.
     */
    fun onErrorUpdated(error: ManageRecordingsViewModel.ErrorState?) {
        if (error != null) {
            // Resets DialogManager before the error dialog is built. The retry button gets the same
            // error state.
            DialogManager.resetDialog()
            ErrorDialog.Builder("Load recording manager error: ${error.throwable}")
                .buttonListener(ErrorRetryListener(error))
                .exception(error.throwable)
                .possibleNetworkError(context)
                .show()
        }
    }

    /**
     * For example, a LOADING status shows the spinner, and any other status hides it.
     */
    fun onLoadingStatusUpdated(status: LoadingStatus) {
        // only LOADING shows the spinner
        if (status != LoadingStatus.LOADING) {
            viewHolder?.hideSpinner()
        } else {
            viewHolder?.showSpinner()
        }
    }

    fun onRecordingMeterUpdated(meterModel: RecordingMeterModel) {
        // The meter model alone decides whether the meter is shown; when it is, its text and color
        // are refreshed from that same model.
        if (meterModel.shouldDisplayStorageMeter()) {
            viewHolder?.showRecordingMeter(meterModel)
        } else {
            viewHolder?.hideRecordingMeter()
        }
    }

    /**
     * With cancelable(false), back presses and outside touches do not close the dialog, so the OK
     * button closes it, and DowngradeAlertDismissListener then receives the dismissal.
     */
    fun showDvrDowngradeAlert() {
        MessageDialog.Builder()
            .message(R.string.new_ndvr_subscription_downgrade_detected)
            .positiveButtonText(R.string.ok)
            .onDismissListener(DowngradeAlertDismissListener(this))
            .cancelable(false)
            .show()
    }

    /**
     * A long toast using the dictionary's upgrade text.
     */
    fun showQuotaUpgradedMessage() {
        ToastHelper.show(
            requireContext(),
            dictionary.getString(R.string.new_ndvr_subscription_upgrade_detected),
            ToastHelper.Duration.LONG
        )
    }

    fun showRecordingDownloadStatusToast(status: String) {
        // Only "in_progress" and "error" show a toast; any other value returns early, so the view
        // model is not told a status was shown.
        when (status) {
            "in_progress" -> ToastHelper.show(
                requireContext(),
                dictionary.getString(R.string.has_more_recordings_data),
                ToastHelper.Duration.LONG
            )
            "error" -> ToastHelper.show(
                requireContext(),
                dictionary.getString(R.string.recordings_data_fetch_error),
                ToastHelper.Duration.LONG
            )
            else -> return
        }
        // Runs only after one of the two toasts, so the view model learns that the current status
        // was shown.
        viewModel.onDownloadStatusShown()
    }
}
