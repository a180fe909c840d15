/*
 * Answers from RecordingManager's kept lists and the clock, without calling the network. The one
 * exception is getNextCatchupRecordingWithProgram, which ends in a fetch of the programme.
 * recordingOf and programIdOf resolve content to its recording and its programme;
 * RecordingManager's delete, update, schedule, purchase and asset calls use them. Times are
 * compared with DateUtils.getCurrentTimeSeconds, so the same recording changes answers as the
 * clock moves on.
 */
package com.symerex.client.connect.core.recording

import app.common.DateUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.rest.data.Recording
import rx.Observable

/**
 * Questions about recordings, answered from what [RecordingManager] last loaded and the clock
 * (recording times are in seconds).
 */
object RecordingUtils {

    /** The kept recording with that id; null when there is none. */
    fun getRecordingForId(id: String): Recording? = RecordingManager.getRecordings().firstOrNull { it.id == id }

    /** True while the recorded programme has not started yet (a scheduled recording). */
    fun isUpcomingProgram(recording: Recording): Boolean = recording.start_time > DateUtils.getCurrentTimeSeconds()

    /** True when a series-recording rule exists for the series. */
    fun isSeriesRecordingSet(seriesId: String?): Boolean =
        seriesId != null && RecordingManager.seriesRecordings.any { it.series_id == seriesId }

    /** True when the programme has been recorded to its end. */
    fun isCompletedRecording(recording: Recording?): Boolean =
        recording != null && (recording.status == "completed" || (recording.end_time in 1..DateUtils.getCurrentTimeSeconds()))

    /** True when the recording has gaps. */
    fun isDiscontinuedRecording(recording: Recording?): Boolean = recording?.discontinuous == true

    /**
     * The recording to play after the content's one in live mode: the next completed recording of
     * the same channel, from the end of this one on, with its programme; emits null when there
     * is none.
     */
    fun getNextCatchupRecordingWithProgram(content: ContentData): Observable<ContentData> {
        // Content that carries no recording has no next one; the Observable emits null rather than
        // completing empty.
        val current = content.getRecordingData() ?: return Observable.just(null)
        // Example: the current recording ends at 1000 on channel C. Completed C recordings
        // starting at 900, 1000 and 1500 leave 1000 and 1500, and minByOrNull picks the one at
        // 1000.
        val next = RecordingManager.getRecordings()
            .filter { it.channel_id == current.channel_id && it.id != current.id && it.start_time >= current.end_time && isCompletedRecording(it) }
            .minByOrNull { it.start_time }
            ?: return Observable.just(null)
        // The chosen recording is fetched fresh, which also replaces it in the kept list. It emits
        // null if the backend no longer has it.
        return RecordingManager.fetchProgramDetailsWithIndividualRecording(next.program_id)
    }

    /** The content's recording: its own, else a kept recording of the same programme. */
    fun recordingOf(content: ContentData): Recording? {
        // A recording the content carries wins over the kept list.
        content.getRecordingData()?.let { return it }
        val programId = programIdOf(content) ?: return null
        // When several kept recordings share the programme, the first in the list is taken.
        return RecordingManager.getRecordings().firstOrNull { it.program_id == programId }
    }

    /** The id of the content's programme: the one it carries, else its own id when it is a programme. */
    fun programIdOf(content: ContentData): String? =
        content.getProgramData()?.id
            ?: content.getRecordingData()?.program_id
            ?: content.getId().takeIf { content.getContentType() == ContentData.ContentType.PROGRAM }

    /** True for the id of a series (not empty). */
    fun isValidSeriesId(seriesId: String?): Boolean = !seriesId.isNullOrBlank()

    /**
     * True when the content can be recorded: a series (its channels are checked when its options
     * load), or a programme that has not ended on a channel that records.
     */
    fun isRecordable(content: ContentData): Boolean {
        if (content.getContentType() == ContentData.ContentType.SERIES) return true
        // Programmes that have ended are ruled out before any flag is read, even one marked
        // recordable.
        if (content.isPastProgram()) return false
        // A recordable flag on the content itself decides before the channel's setting is looked
        // at.
        content.recordable?.let { return it }
        // Content with no channel or no channel data counts as not recordable.
        return content.getChannelData()?.getData()?.is_recording_enabled == true
    }
}
