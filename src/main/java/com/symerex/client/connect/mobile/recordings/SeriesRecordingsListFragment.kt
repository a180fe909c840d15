/*
 * Shows the recorded or scheduled episodes of one series and the actions on them. onCreateView
 * reads the arguments. onViewCreated builds the list presenter and the EpisodeRecordingPresenter
 * action handler before calling super. initData creates a PendingRequest model from refId and asks
 * the presenter to load it. The presenter answers through SeriesRecordingsListView: showEpisodes
 * fills the adapter's module list, and updateOptionMenu flags the menu for rebuilding. Item clicks
 * and menu choices pass a recording or the model's series to the action handler together with
 * statusListener, which reloads or closes the screen on success.
 */
package com.symerex.client.connect.mobile.recordings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.ui.alert.ErrorType
import com.symerex.client.connect.core.util.ImmutableMap
import com.symerex.client.connect.mobile.details.seriesepisode.BaseDetailsFragment
import com.symerex.client.rest.RestUtil
import com.sparklight.tv.platform.R
import app.recording.actions.PendingRequest
import app.recording.actions.RecordingActionBase
import app.recording.actions.RecordingActionListener
import app.playback.ui.PlaybackNavigator
import app.items.EpisodeListItem
import app.recordings.episodes.EpisodeRecordingPresenter
import app.recordings.episodes.RecordingActionsDialogFragment
import app.recordings.episodes.RecordingEpisodeAdapter
import app.recordings.episodes.SeriesRecordingsListPresenter
import app.recordings.episodes.SeriesRecordingsListView
import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.log.AnalyticsLogger
import app.media.client.main.core.navigation.ClientInfo
import app.media.client.main.core.navigation.Navigator
import app.navigation.RecordingConstants
import app.core.config.dictionary.ClientDictionary
import app.analytics.Analytics
import app.adapters.ActionListener
import app.client.shared.connect.ui.content.ContentAdapter
import app.ui.content.ContentItem
import app.core.diagnostics.DiagnosticCode

/**
 * [SeriesRecordingsListFragment] class shows the series recording details.
 *
 *
 * After the series recordings are loaded, the series name is shown in the
 * title bar, the series recording episode count and hours are shown below
 * that and a list of the recorded or scheduled series episodes is shown
 * in the recycler view below.
 */
class SeriesRecordingsListFragment : BaseDetailsFragment(), SeriesRecordingsListView, ActionListener {

    private lateinit var noResultsTextView: TextView
    private lateinit var seriesEpisodeCountAndHoursText: TextView

    /**
     * Set from the arguments in readBundleData; true for the scheduled list. It picks the titles,
     * screen names, episode adapter mode, reaction to status 6 and whether delete-all can be
     * shown.
     */
    private var scheduledRecordingList: Boolean = false
    /**
     * onCreateOptionsMenu inflates the menu only while this is true and resets it after each
     * inflation; only updateOptionMenu sets it.
     */
    private var optionMenuUpdateNeeded: Boolean = false

    /**
     * showEpisodes clears and refills this list, then notifies the adapter that was built from it
     * in initViews.
     */
    private lateinit var modules: MutableList<ContentItem<*>>
    private lateinit var moduleAdapter: ContentAdapter<ContentItem<*>>
    private var seriesRecordingActive: Boolean = false

    private lateinit var recordingActionHandler: RecordingActionBase
    private lateinit var model: PendingRequest
    private lateinit var seriesRecordingsListPresenter: SeriesRecordingsListPresenter

    /**
     * Does nothing on failure. On success with status 6, the scheduled list closes its activity
     * and the recorded list reloads; any other status reloads.
     */
    private val statusListener: RecordingActionListener =
        object : RecordingActionListener {
            override fun onStatusChanged(success: Boolean, status: Int) {
                if (success) {
                    when (status) {
                        6 -> if (scheduledRecordingList) {
                            requireActivity().finish()
                        } else {
                            initData()
                        }
                        else ->
                            initData()
                    }
                }
            }
        }

    /**
     * Requires model, which initData assigns only when refId is non-null. For example, a
     * seriesName of "News" on the scheduled list gives "Series Recording Details/Scheduled/News".
     */
    override fun getScreenName(): String {
        return if (scheduledRecordingList) {
            String.format(SCHEDULED_DETAILS_SCREEN_NAME_FORMAT, model.seriesName)
        } else {
            String.format(RECORDED_DETAILS_SCREEN_NAME_FORMAT, model.seriesName)
        }
    }

    /**
     * A non-null error shows its own dialog, with a "NET" diagnostic code only when RestUtil
     * yields an aux code. A null error falls back to a generic DATA_ERROR dialog.
     */
    override fun handleError(error: Throwable?) {
        if (error != null) {
            val diagnosticCode = RestUtil.diagnosticCode(error)?.let {
                DiagnosticCode("NET").withAuxCode(it.toInt()).withError(error).build()
            }
            ErrorDialog.Builder(error).diagnosticCode(diagnosticCode).show()
        } else {
            ErrorDialog.Builder(ErrorType.DATA_ERROR).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(view)
        // initData uses this presenter, so both objects are created here before the base
        // onViewCreated runs.
        seriesRecordingsListPresenter =
            SeriesRecordingsListPresenter(scheduledRecordingList, this)
        recordingActionHandler = EpisodeRecordingPresenter(requireActivity(), this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onInfoModuleViewsReady() {
        // Implementation not required
    }

    override fun initViews(view: View) {
        super.initViews(view)

        getDetailsRecycler().layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        modules = mutableListOf()
        moduleAdapter = ContentAdapter(modules, activity)
        getDetailsRecycler().adapter = moduleAdapter

        noResultsTextView = view.findViewById(R.id.recording_no_result)
        seriesEpisodeCountAndHoursText = view.findViewById(
            R.id
                .series_episode_count_and_hours
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so scheduledRecordingList is known when onViewCreated passes it
        // to the presenter.
        readBundleData(arguments)
        // The activity's logScreenView checks this flag; this fragment logs its own screen views
        // in showEpisodes and from menu selections instead.
        disableAutomaticScreenLogging = true

        return inflater.inflate(R.layout.series_recordings_list_layout, container, false)
    }

    override fun onResume() {
        // Without a refId initData assigns no model, and there is no series to tell of.
        if (::model.isInitialized) AnalyticsLogger.getLog().contentInfo.updateContentData(model.series)
        super.onResume()
    }

    override fun initData() {
        // Hides any earlier empty-state message; showEpisodes shows it again if the reload is
        // empty.
        noResultsTextView.visibility = View.GONE
        // Copied to a local so the null check smart-casts it for the PendingRequest constructor.
        val refId = refId
        if (refId != null) {
            // Get Series detail
            val dependencyProvider = AppManager.getDependencyProvider()

            model = PendingRequest(
                refId,
                dependencyProvider.provideOnDemand(),
                dependencyProvider.provideSecureGuideApi(),
                dependencyProvider.provideRecordingManager(),
                dependencyProvider.provideClientDictionary()
            )

            // Each call replaces the model with a fresh PendingRequest and binds it before the
            // reload starts.
            seriesRecordingsListPresenter.bindModel(model)
            seriesRecordingsListPresenter.refreshRecordingsForSeriesAndLoadRecordedEpisodes()
        }
    }

    override fun readBundleData(bundle: Bundle?) {
        super.readBundleData(bundle)
        if (bundle != null) {
            scheduledRecordingList =
                bundle.getBoolean(RecordingConstants.IS_SCHEDULED_RECORDING, false)
        }
    }

    /**
     * Ignores the action; the hosting activity forwards only refresh actions.
     */
    override fun refreshUI(action: String?) {
        initData()
    }

    override fun showSeriesEpisodeCountAndHoursText(episodeCountAndHoursText: String?) {
        seriesEpisodeCountAndHoursText.visibility = View.VISIBLE
        seriesEpisodeCountAndHoursText.text = episodeCountAndHoursText
        // Reuses the visible text as the accessibility description.
        seriesEpisodeCountAndHoursText.contentDescription = episodeCountAndHoursText
    }

    /**
     * Always updates the title, content data and screen view. A null list leaves the rows
     * untouched. An empty list shows the message with {SERIES_TITLE} replaced by the series name
     * and hides the count text. Otherwise each episode gets its own RecordingEpisodeAdapter whose
     * callbacks are this fragment, so row clicks arrive in onItemClicked.
     */
    override fun showEpisodes(episodes: List<ContentData>?) {
        hideSpinner()
        val seriesName = model.seriesName
        val titleText = if (scheduledRecordingList) {
            clientDictionary.getString(R.string.series_scheduled_recording_details_title, seriesName)
        } else {
            clientDictionary.getString(R.string.series_recording_details_title, seriesName)
        }

        configureActionBar(titleText)
        AnalyticsLogger.getLog().contentInfo.updateContentData(model.series)
        Analytics.logScreenView(getScreenName())
        if (episodes != null) {
            modules.clear()
            if (episodes.isEmpty()) {
                noResultsTextView.text =
                    ClientDictionary.getInstance().getStringReplaced(
                        R.string.recorded_episode_empty_state_message,
                        ImmutableMap.of("{SERIES_TITLE}", model.seriesName)
                    )

                noResultsTextView.visibility = View.VISIBLE
                seriesEpisodeCountAndHoursText.visibility = View.GONE
            } else {
                episodes.forEach {
                    val item = EpisodeListItem(it)
                    val adapterDelegate =
                        RecordingEpisodeAdapter(
                            scheduledRecordingList
                        )
                    adapterDelegate.callbacks = this
                    modules.add(ContentItem(item, adapterDelegate))
                }
            }
            moduleAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Records the series state for onCreateOptionsMenu and forces the activity to rebuild its
     * menu.
     */
    override fun updateOptionMenu(seriesRecording: Boolean) {
        optionMenuUpdateNeeded = true
        seriesRecordingActive = seriesRecording
        requireActivity().invalidateOptionsMenu()
    }

    override fun onItemClicked(itemType: Int, item: Any?) {
        // Item type 2 opens the recording actions dialog and type 5 opens playback details; other
        // types are ignored. Both cases cast item to ContentData.
        when (itemType) {
            2 -> {
                val recording = item as ContentData
                val actions = RecordingActionsDialogFragment()
                actions.init(recording, recordingActionHandler, statusListener)
                actions.show(
                    requireActivity().supportFragmentManager,
                    "actions_bottom_dialog_fragment"
                )
            }
            5 -> {
                val content = item as ContentData
                PlaybackNavigator.goToPlaybackDetails(activity, content, true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Both items open the series recording options, log a screen view and consume the
            // selection without calling super.
            R.id.recording_options,
            R.id.start_series_recording -> {
                recordingActionHandler.showRecordingOptions(
                    model.series,
                    statusListener
                )
                uiHandler.logScreenView(
                    String.format(
                        "Series Recording Options/%s",
                        model.seriesName
                    )
                )
                return true
            }

            R.id.cancel_series_recording -> {
                // When the model has no series, nothing is stopped but the selection is still
                // consumed.
                model.series?.let {
                    recordingActionHandler.handleStopSeriesRecording(
                        it,
                        statusListener
                    )
                }
                return true
            }
            R.id.delete_all_recordings -> {
                // Uses its own listener, which closes the activity on success instead of reloading
                // as statusListener does.
                recordingActionHandler.handleDeleteAllSeriesRecordings(
                    model,
                    object : RecordingActionListener {
                        override fun onStatusChanged(
                            success: Boolean,
                            action: Int
                        ) {
                            if (success) {
                                requireActivity().finish()
                            }
                        }
                    })
                return true
            }

            android.R.id.home -> {
                // Returns to the manage-recordings screen with FLAG_ACTIVITY_CLEAR_TOP.
                Navigator.goTo(
                    requireActivity(),
                    ClientInfo.getManageRecordings(),
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                return true
            }

            else -> {
                // Unhandled items only log a screen view, for example "Series Recording
                // Actions/Recorded/News", and then fall through to super.
                val screenName =
                    if (scheduledRecordingList) {
                        String.format(
                            "Series Recording Actions/Scheduled/%s",
                            model.seriesName
                        )
                    } else {
                        String.format(
                            "Series Recording Actions/Recorded/%s",
                            model.seriesName
                        )
                    }
                uiHandler.logScreenView(screenName)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (optionMenuUpdateNeeded) {
            inflater.inflate(R.menu.menu_recording_options, menu)
            // An active series hides the start item; an inactive one hides both the options item
            // and the cancel item.
            if (seriesRecordingActive) {
                val menuItem =
                    menu.findItem(R.id.start_series_recording)
                menuItem.isVisible = false
            } else {
                val menuItem =
                    menu.findItem(R.id.recording_options)
                menuItem.isVisible = false
                val cancelMenuItem =
                    menu.findItem(R.id.cancel_series_recording)
                cancelMenuItem.isVisible = false
            }

            // Counts the rows built in showEpisodes, or 0 when no adapter is attached.
            val adapterSize = getDetailsRecycler().adapter?.itemCount ?: 0

            // Delete-all is made visible only for a recorded list with at least one row. A
            // scheduled list of 5 rows leaves it as the menu resource defines it.
            if (!scheduledRecordingList && adapterSize > 0) {
                val deleteAllMenuItem = menu.findItem(R.id.delete_all_recordings)
                deleteAllMenuItem.isVisible = true
            }
            optionMenuUpdateNeeded = false
        }
    }

    override fun onDestroyView() {
        // Stops the presenter before the base class tears down the view.
        seriesRecordingsListPresenter.onDestroy()

        super.onDestroyView()
    }

    companion object {
        private const val RECORDED_DETAILS_SCREEN_NAME_FORMAT = "Series Recording Details/Recorded/%s"
        private const val SCHEDULED_DETAILS_SCREEN_NAME_FORMAT = "Series Recording Details/Scheduled/%s"
    }
}
