/*
 * Passes a click to the fragment's info navigation, which also finishes the activity.
 */
package app.recordings.episodes

import android.view.View

class InfoButtonClickListener(internal val fragment: MovieRecordingDetailsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.openMovieRecordingInfo()
    }
}
