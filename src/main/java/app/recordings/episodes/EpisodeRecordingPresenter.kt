/*
 * Handles episode recording actions by opening the episode recording screen. That screen is built
 * in the constructor from the activity and recording service and stored in the base class's
 * recordingsScreen field.
 */
package app.recordings.episodes

import android.app.Activity
import app.details.ui.PlaybackDetailsActivity
import app.recording.actions.RecordingActionBase
import app.recording.actions.RecordingActionListener
import app.recording.actions.RecordingService
import com.symerex.client.connect.core.datasources.ContentData

public class EpisodeRecordingPresenter(private val activity: Activity,
                                       recordingUIDelegate: RecordingService) : RecordingActionBase() {

    init {
        // Sets up the screen handler held by the base class
        recordingsScreen = RecordingsScreen(activity, recordingUIDelegate)
    }

    override public fun onRecordingAction(data: ContentData, listener: RecordingActionListener) {
        recordingsScreen.showEpisodeRecordingScreen(data, listener)
        // Once the screen is shown, a state of 4 inside a PlaybackDetailsActivity also sends that
        // activity back.
        if (state == 4) {
            if (activity is PlaybackDetailsActivity) {
                activity.onBackPressed()
            }
        }
    }

}
