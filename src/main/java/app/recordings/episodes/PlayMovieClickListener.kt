/*
 * Sends the fragment's content to the playback details screen on a click. If the fragment has no
 * content, the click is dropped.
 */
package app.recordings.episodes

import android.view.View
import app.playback.ui.PlaybackNavigator

/** Plays the movie recording (through its playback details). */
class PlayMovieClickListener(internal val fragment: MovieRecordingDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val content = fragment.contentData ?: return
        PlaybackNavigator.goToPlaybackDetails(fragment.activity, content)
    }
}
