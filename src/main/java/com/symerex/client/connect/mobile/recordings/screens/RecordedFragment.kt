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
import recordings.observers.RecordedDataObserver
import recordings.observers.RecordedErrorObserver

/**
 * Fragment for the Recorded tab on the manage recordings page. Contains recyclerview
 * presenting all of the users content that has been recorded.
 */
class RecordedFragment : Fragment() {

    private var recordedContentHolder : RecordedContentHolder? = null

    private lateinit var viewModel : ManageRecordingsViewModel

    private val dictionary = AppManager.getDependencyProvider().provideClientDictionary()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.recycler_tab, container, false)

        recordedContentHolder = RecordedContentHolder(view)

        // The view model is scoped to the parent fragment, so the sibling tab sharing that parent
        // gets the same ManageRecordingsViewModel instance and its live data.
        viewModel = ViewModelProviders.of(requireParentFragment()).get(ManageRecordingsViewModel::class.java)

        viewModel.liveRecordedData.observe(this, RecordedDataObserver(this))
        viewModel.liveError.observe(this, RecordedErrorObserver(this))

        return view
    }

    /**
     * Shows the empty state message when an error is reported and nothing is displayed.
     */
    fun onError(error: ManageRecordingsViewModel.ErrorState?) {
        if (error != null) {
            // Shows the message only while the list has no items, so an error never hides
            // recordings already shown.
            recordedContentHolder?.showNoDataIfEmpty()
        }
    }

    /**
     * Rebuilds the list from the new recorded data, or shows the empty state if there is none.
     */
    fun onRecordingDataUpdated(data: ManageRecordingsViewModel.RecordedData) {
        // The holder is null between onDestroyView and the next onCreateView, so any update
        // arriving in that window is dropped, not applied to a detached view.
        recordedContentHolder?.let { holder ->
            holder.clear()
            if (data.isNotEmpty()) {
                holder.hideNoData()
                holder.showRecordedContent(data)
            } else {
                // clear() has just emptied items, so the empty-state message is always shown here.
                holder.showNoDataIfEmpty()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the holder so it stops referencing the destroyed view hierarchy; the callbacks
        // above check for null.
        recordedContentHolder = null
    }

    /**
     * Reporting Analytics screen view.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the tab logs another screen view.
        Analytics.logScreenView("Manage Recordings/Recorded")
    }

    /**
     * View holder for the recorded fragment. Handles showing all user data including recorded
     * series and movies.
     */
    inner class RecordedContentHolder(view : View) {

        private val noData : TextView

        private val recyclerView : RecyclerView

        private val items = ArrayList<ContentItem<*>>()

        private var adapter : CellListAdapter? = null

        init {
            noData = view.findViewById(R.id.no_data)

            recyclerView = view.findViewById(R.id.main_fragment_recyclerview)

            if (adapter == null) {
                // The adapter holds the same items list, so changes to items appear after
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
            // Null or empty categories add no item, so no title or see-more row appears for them.
            if (section.data != null && !section.data.isEmpty()) {
                section.titleVisible = true
                section.seeMoreVisible = true
                // The see-all intent carries the sourceId, for example "recorded_series", and the
                // path from ClientInfo.getSeeAllRecordings().
                val seeAllIntent = Intent()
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
                noData.text = dictionary.getString(R.string.recorded_tab_empty_state_text)
                noData.visibility = View.VISIBLE
            }
        }

        /**
         * Given model containing all possible recorded content categories, adds them
         * to the items list in the order they are written here, then notifies adapter
         * of change.
         */
        fun showRecordedContent(model: ManageRecordingsViewModel.RecordedData) {

            // Starts from an empty list so that repeated calls never duplicate sections.
            items.clear()

            //Add Recorded Series
            addSection(FeaturedSection(getString(R.string.recorded_series_section_title),
                "", "", model.series, "poster_horizontal").apply {
                    seeMoreTitle = dictionary.getString(R.string.manage_recordings_recorded_series_title)
                }, "recorded_series")

            //Add Recorded Movies
            addSection(FeaturedSection(getString(R.string.recorded_movies_section_title),
                "", "", model.movies, "poster_horizontal").apply {
                    seeMoreTitle = dictionary.getString(R.string.manage_recordings_recorded_movies_title)
                }, "recorded_movies")

            // One notification after all sections are added, instead of one per section.
            adapter?.notifyDataSetChanged()
        }
    }
}
