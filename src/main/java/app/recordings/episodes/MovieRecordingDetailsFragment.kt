/*
 * Shows actions for one movie recording, found by the mRefId argument. onCreate reads the id,
 * builds the record-button factory and calls initData. initData loads the recording locally,
 * derives programId, sharedId and the upcoming flag, and subscribes to recording-action events;
 * events matching by program or shared id refresh contentData. onViewCreated starts a remote
 * program-details fetch and finds the buttons. onStart then shows and wires those buttons from
 * contentData, or shows the not-found dialog, and onDestroy releases both subscriptions.
 */
package app.recordings.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.log.AnalyticsLogger
import app.media.client.main.core.content.ContentDataMapper
import app.media.client.main.core.navigation.ClientInfo
import app.media.client.main.core.navigation.Navigator
import app.playback.PlayableContentUtils
import app.recording.actions.RecordingService
import app.dialogs.DialogManager
import app.ui.dialog.MessageDialog
import app.util.StringUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.recording.RecordingUtils
import com.sparklight.tv.platform.R
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MovieRecordingDetailsFragment(val delegate: RecordingService) : Fragment() {

    private var playbackSubscription: Subscription? = null
    private var programDetailsSubscription: Subscription? = null

    /**
     * Set from the local recording, from matching recording-action events and from the
     * program-details fetch. onStart and onResume read whatever value is present at that moment.
     */
    var contentData: ContentData? = null

    private var refId: String? = null

    private var programId: String? = null

    private var sharedId: String? = null

    /**
     * Set in initData from the recording, and it only changes the screen-name prefix.
     */
    private var isUpcoming: Boolean = false

    private lateinit var recordButtonPresenter: RecordingsScreenFactory

    lateinit var playMovieButton: Button

    lateinit var recordButton: Button

    private lateinit var movieInfoButton: Button

    private lateinit var dismissButton: ImageButton

    fun openMovieRecordingInfo() {
        // Opens movie details for the same refId in the recording context and finishes this
        // activity, so going back does not return here.
        Navigator.goTo(activity, ClientInfo.getMovieDetails(refId, "recording"))
        activity?.finish()
    }

    fun showNotFoundDialog() {
        DialogManager.resetDialog()
        // Dismissing the confirmation in any way finishes the activity, since there is no
        // recording to show.
        MessageDialog.ConfirmationDialogBuilder()
                .positiveButtonText(R.string.ok)
                .title(R.string.rec_not_found_alert_title)
                .message(R.string.movie_rec_not_found_alert_msg)
                .onDismissListener {
                    activity?.finish()
                }
                .show()
    }

    public fun getScreenName(): String {
        val title = contentData?.title
        // For example, a scheduled recording titled Alien gives the Scheduled path ending in
        // Alien, and a null title is formatted as the text null.
        return if (isUpcoming) {
            "Movie Recording Actions/Scheduled/" + String.format("%s", title)
        } else {
            "Movie Recording Actions/Recorded/" + String.format("%s", title)
        }
    }

    fun initData() {
        // A null refId, or a recording that is not found locally, leaves contentData, programId,
        // sharedId and isUpcoming as they were.
        refId?.let {
            RecordingUtils.getRecordingForId(it)?.let {
                contentData = ContentDataMapper.fromIndividualRecording(it)
                programId = contentData?.getRecordingData()?.program_id
                sharedId = contentData?.getSharedId()
                isUpcoming = RecordingUtils.isUpcomingProgram(it)
            }
        }

        // A reload replaces the previous subscription.
        playbackSubscription?.unsubscribe()
        playbackSubscription = RecordingManager.getRecordingActionObservable().subscribe({ data ->
                                                                                             if (programId == data.getRecordingData()?.program_id || sharedId == data.getSharedId()) {
                                                                                                 data.getRecordingData()?.id?.let {
                                                                                                     contentData = RecordingUtils.getRecordingForId(it)?.let {
                                                                                                         ContentDataMapper.fromIndividualRecording(it)
                                                                                                     }
                                                                                                 }
                                                                                             }
                                                                                         })
    }

    fun initViews(view: View) {
        val spinner = view.findViewById<ProgressBar>(R.id.details_spinner)
        dismissButton = view.findViewById<ImageButton>(R.id.dismiss_button)
        playMovieButton = view.findViewById<Button>(R.id.movie_recording_details_play_button)
        recordButton = view.findViewById<Button>(R.id.movie_recording_details_delete_button)
        movieInfoButton = view.findViewById<Button>(R.id.movie_recording_details_info_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key leave refId null, which skips the local load in
        // initData.
        refId = arguments?.getString("mRefId")
        this.activity?.let {
            recordButtonPresenter = RecordingsScreenFactory(delegate, it)
        }
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mobile_movies_recording_details, container, false)
    }

    override fun onDestroy() {
        playbackSubscription?.unsubscribe()
        programDetailsSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reports the current contentData, which may still be null or the locally loaded value if
        // the fetch has not returned.
        AnalyticsLogger.getLog().getContentInfo().updateContentData(contentData)
    }

    override fun onStart() {
        super.onStart()

        // All three buttons start hidden and appear only for content that qualifies, so each run
        // of onStart resets them.
        playMovieButton.visibility = View.GONE
        recordButton.visibility = View.GONE
        movieInfoButton.visibility = View.GONE

        contentData?.let {

            if (PlayableContentUtils.hasPlayableContent(it)) {
                playMovieButton.visibility = View.VISIBLE

                playMovieButton.setContentDescription(StringUtils.listToSpacedString(
                        playMovieButton.getText(),
                        it.title,
                        AppManager.getDependencyProvider().provideClientDictionary().getString(
                                R.string.accessibility_recording)))

                playMovieButton.setOnClickListener(PlayMovieClickListener(this))
            }

            // The record button's behaviour comes from the factory, and its status listener
            // finishes the activity after any status change.
            recordButtonPresenter.bindView(
                    recordButton,
                    it,
                    3,
                    RecordingStatusListener(this),
                    false)

            movieInfoButton.visibility = View.VISIBLE

            movieInfoButton.setOnClickListener(InfoButtonClickListener(this))

            dismissButton.setOnClickListener(DismissClickListener(this))
        } ?: run {
            showNotFoundDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched on the io scheduler and delivered on the main thread; the callback replaces
        // contentData, or shows the not-found dialog when the result is null. onDestroy releases
        // a fetch still pending.
        programId?.let {
            programDetailsSubscription = RecordingManager.fetchProgramDetailsWithIndividualRecording(it).subscribeOn(
                    Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(ContentDataCallback(this),
                                                              SubscriptionErrorHandler())
        }

        // onStart relies on the buttons being assigned here, before it runs.
        initViews(view)
    }

    fun refreshUI() {
        // Reloads local data and replaces the action subscription. The buttons are not rebuilt
        // until the next onStart.
        initData()
    }

}
