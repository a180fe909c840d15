/*
 * Returns false and does nothing unless the session plays start-over content whose programme
 * end_time (epoch seconds) is not after now; then it runs stop at once and hands skipToLive to the
 * alert as its action, returning true so the caller skips its own resume.
 */
package app.tv.client.shared.core.media.presenter

import app.core.media.player.StartOverAlert
import app.tv.client.shared.core.media.session.MediaPlayerSession
import com.symerex.client.connect.core.media.constants.MediaConstants
import rx.functions.Action0

/**
 * Checks, before playback resumes, whether the start-over programme playing has left its start-over
 * window; then playback stops and, once the user has read the alert, goes to the channel live.
 */
object PlaybackAlertValidator {

    fun validateAndShowAlertIfRequired(stop: Runnable, skipToLive: Runnable, session: MediaPlayerSession?): Boolean {
        val model = session?.playbackSessionModel ?: return false
        val program = model.currentPlayingProgram ?: return false
        val endTime = program.end_time ?: return false
        // An end_time equal to the current second counts as ended: with end_time 1000 and now 1000
        // s the alert shows.
        if (model.mediaType != MediaConstants.MEDIA_TYPE.STARTOVER || endTime > System.currentTimeMillis() / 1000) {
            return false
        }
        stop.run()
        StartOverAlert.showAlert(Action0 { skipToLive.run() })
        return true
    }
}
