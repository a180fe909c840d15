/*
 * Finishes the hosting activity on a click. Nothing happens if the fragment has no activity at
 * that moment.
 */
package app.recordings.episodes

import android.view.View

/** Closes the movie recording screen. */
class DismissClickListener(internal val fragment: MovieRecordingDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.finish()
    }
}
