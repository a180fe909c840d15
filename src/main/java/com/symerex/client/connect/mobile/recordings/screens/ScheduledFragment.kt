package com.symerex.client.connect.mobile.recordings.screens

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.shared.common.features.core.featured.model.FeaturedSection
import app.media.client.main.core.navigation.ClientInfo
import app.log.AnalyticsLogger
import app.tv.client.connect.core.recording.ManageRecordingsViewModel
import app.ui.adapter.CellListAdapter
import app.client.shared.connect.ui.content.ContentAdapter
import app.ui.content.ContentItem
import app.ui.module.BaseModule
import app.client.shared.connect.ui.content.ContentKeys
import app.shared.common.features.mobile.content.sections.SectionItem
import app.client.shared.connect.ui.content.featured.presenters.FeaturedPresenterFactory
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import recordings.observers.ScheduledDataObserver
import recordings.observers.ScheduledErrorObserver

/**
 * Fragment for the Scheduled tab on the manage recordings page. Contains recyclerview
 * presenting all of the users content that has been scheduled.
 */
class ScheduledFragment : Fragment() {

    private var scheduledContentHolder : ScheduledContentHolder? = null

    private lateinit var viewModel : ManageRecordingsViewModel

    private val dictionary = AppManager.getDependencyProvider().provideClientDictionary()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.recycler_tab, container, false)

        scheduledContentHolder = ScheduledContentHolder(view)

        viewModel = ViewModelProviders.of(requireParentFragment()).get(ManageRecordingsViewModel::class.java)

        // Scoped to the parent fragment, so this tab and its sibling read the same
        // ManageRecordingsViewModel instance.
        viewModel.liveScheduledData.observe(this, ScheduledDataObserver(this))
        viewModel.liveError.observe(this, ScheduledErrorObserver(this))

        return view
    }

    private fun log(message: String) {
        AnalyticsLogger.getLog().d("ManageRecordings", message)
    }

    /**
     * Shows the empty state message when an error is reported and nothing is displayed.
     */
    fun onError(error: ManageRecordingsViewModel.ErrorState?) {
        if (error != null) {
            // Only a non-null error shows the message, and only if no items are listed, so current
            // content stays visible.
            scheduledContentHolder?.showNoDataIfEmpty()
        }
    }

    /**
     * Rebuilds the list from the new scheduled data, or shows the empty state if there is none.
     */
    fun onScheduledDataUpdated(data: ManageRecordingsViewModel.ScheduledData) {
        // Logs the whole data object through its string form on every update.
        log("ScheduledDataUpdated: $data")
        // Null after onDestroyView, so updates that arrive while there is no view are ignored.
        scheduledContentHolder?.let { holder ->
            holder.clear()
            if (data.isNotEmpty()) {
                holder.hideNoData()
                holder.showScheduledContent(data)
            } else {
                // Items were just cleared, so this always shows the empty-state message.
                holder.showNoDataIfEmpty()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the holder and its view references once the view is destroyed.
        scheduledContentHolder = null
    }

    /**
     * Reporting Analytics screen view.
     */
    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the tab is shown.
        Analytics.logScreenView("Manage Recordings/Scheduled")
    }

    /**
     * View holder for the scheduled fragment. Handles showing all user data including series
     * and single recordings that are currently scheduled.
     */
    inner class ScheduledContentHolder(view : View) {

        private val noData : TextView

        private val recyclerView : RecyclerView

        private val items = ArrayList<ContentItem<*>>()

        private var adapter : CellListAdapter? = null

        init {
            noData = view.findViewById(R.id.no_data)

            recyclerView = view.findViewById(R.id.main_fragment_recyclerview)

            if (adapter == null) {
                // The adapter wraps the same items list, so later additions show after
                // notifyDataSetChanged().
                adapter = ContentAdapter(items, activity)
            }
            recyclerView.adapter = adapter

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        /**
         * adds a new section to the items list, if the data is present in
         * the section.
         */
        fun addSection(section: FeaturedSection, sourceId: String) {
            // Skips categories whose data is null or empty, so each visible section has at least
            // one entry.
            if (section.data != null && !section.data.isEmpty()) {
                section.titleVisible = true
                section.seeMoreVisible = true
                val seeAllIntent = Intent()
                // The sourceId, for example "scheduled_movies", tells the see-all screen which
                // category to open.
                seeAllIntent.putExtra(ContentKeys.DATA_SOURCE_ID_KEY, sourceId)
                seeAllIntent.putExtra(
                    BaseModule.EXTRA_MODULE_ACTIVITY_PATH,
                    ClientInfo.getSeeAllRecordings()
                )
                section.seeAllIntent = seeAllIntent
                items.add(
                    SectionItem(
                        section,
                        FeaturedPresenterFactory.createFeaturedPresenter(section.templateId)
                    )
                )
            }
        }

        /**
         * Clears the items list and notifies the adapter that the data has changed
         */
        fun clear() {
            items.clear()
            adapter?.notifyDataSetChanged()
        }

        /**
         * Hides the noData TV, usually for when items is not empty
         */
        fun hideNoData() {
            noData.visibility = View.GONE
        }

        /**
         * Updates the noData with an empty state message and displays it.
         */
        fun showNoDataIfEmpty() {
            if (items.isEmpty()) {
                noData.text = dictionary.getString(R.string.scheduled_tab_empty_state_text)
                noData.visibility = View.VISIBLE
            }
        }

        /**
         * Given model containing all possible scheduled content categories, adds them
         * to the items list in the order they are written here, then notifies adapter
         * of change.
         */
        fun showScheduledContent(model: ManageRecordingsViewModel.ScheduledData) {

            // Cleared first so that calling this again rebuilds the sections instead of appending
            // to them.
            items.clear()

            //Add Series Recordings
            log("Show Scheduled Series")
            // Sections are added in this order: series, individual episodes, then movies. That
            // order is the on-screen order.
            addSection(FeaturedSection(dictionary.getString(R.string.shows),
                "", "", model.series, "poster_horizontal").apply {
                    seeMoreTitle = dictionary.getString(R.string.manage_recordings_scheduled_series_title)
                }, "scheduled_series")

            //Add Single Recordings
            log("Show Scheduled Individual Episodes")
            // The section title and the see-more title use the same dictionary string.
            addSection(FeaturedSection(dictionary.getString(R.string.manage_recordings_scheduled_episodes_title),
                "", "", model.individualEpisodes, "poster_horizontal").apply {
                    seeMoreTitle = dictionary.getString(R.string.manage_recordings_scheduled_episodes_title)
                }, "scheduled_individual")

            //Add Movie Recordings
            log("Show Scheduled Movies")
            addSection(FeaturedSection(dictionary.getString(R.string.movies),
                "", "", model.movies, "poster_horizontal").apply {
                    seeMoreTitle = dictionary.getString(R.string.manage_recordings_scheduled_movies_title)
                }, "scheduled_movies")

            // A single notification covers all sections added above.
            adapter?.notifyDataSetChanged()
        }
    }
}
