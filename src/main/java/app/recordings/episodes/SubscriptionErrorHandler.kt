/*
 * An RxJava error callback that writes the failed refresh's throwable as one analytics error line
 * and does nothing else.
 */
package app.recordings.episodes

import app.log.AnalyticsLogger
import rx.functions.Action1

/** A failed refresh of the movie recording: logged; the screen keeps what it shows. */
class SubscriptionErrorHandler : Action1<Throwable> {
    override fun call(error: Throwable) {
        AnalyticsLogger.getLog().e("MovieRecordingDetails", "refreshing the recording failed: $error")
    }
}
