/*
 * Finishes the hosting activity whenever a recording status change is reported, whatever the
 * success flag or code.
 */
package app.recordings.episodes

import app.recording.actions.RecordingActionListener

class RecordingStatusListener(private val fragment: MovieRecordingDetailsFragment) : RecordingActionListener {

    override fun onStatusChanged(success: Boolean, recordingStatusCode: Int) {
        fragment.activity?.finish()
    }
}
