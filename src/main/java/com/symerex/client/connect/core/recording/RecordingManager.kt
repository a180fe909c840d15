package com.symerex.client.connect.core.recording

import app.log.AnalyticsLogger
import app.media.client.main.core.content.ContentDataMapper
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Completable
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The user's recordings on the backend's cloud DVR (the recording service, with the user's
 * token). It keeps what it last loaded: the recordings, the series-recording rules and the
 * storage usage, which [RecordingUtils] reads. Each change it makes is told on
 * [getRecordingActionObservable] with the content it concerned.
 */
object RecordingManager {

    const val TAG = "RecordingManager"

    interface RecordingApi {
        @GET("recordings")
        fun getRecordings(): Observable<RecordingList>

        @GET("series_recordings")
        fun getSeriesRecordings(): Observable<List<SeriesRecording>>

        @GET("recordings/usage")
        fun getUsageSummary(): Observable<RecordingUsageSummary>

        @DELETE("recordings/{recordingId}")
        fun deleteRecording(@Path("recordingId") recordingId: String): Completable

        @GET("programs/{programId}")
        fun getProgram(@Path("programId") programId: String): Observable<ProgramWithRecording>
    }

    /** The answer of GET recordings. */
    class RecordingList {
        var recordings: List<Recording>? = null
        var has_more = false
    }

    /** A series-recording rule: every airing of the series on the channel is recorded. */
    class SeriesRecording {
        var series_id: String? = null
        var channel_id: String? = null
    }

    /** A programme with the account's recording of it (null when it is not recorded). */
    class ProgramWithRecording : ProgramData() {
        var recording: Recording? = null
    }

    @Volatile
    @JvmField
    var recordings: List<Recording> = emptyList()

    @Volatile
    @JvmField
    var seriesRecordings: List<SeriesRecording> = emptyList()

    @Volatile
    @JvmField
    var usageSummary = RecordingUsageSummary()

    private val recordingActions = PublishSubject.create<ContentData>()

    fun api(): RecordingApi = AppManager.getDependencyProvider().provideSecureRestConnector()
        .getNewService(AppManager.getContext(), RecordingApi::class.java)

    /** Loads the recordings and the series-recording rules of the account. */
    fun refreshRecordings(): Completable = Observable.zip(api().getRecordings(), api().getSeriesRecordings()) { list, rules ->
        recordings = list.recordings.orEmpty()
        seriesRecordings = rules
        list
    }.toCompletable()

    fun getRecordings(): List<Recording> = recordings

    /** Loads how much recording time is used and left, kept for [getRecordingUsageSummary]. */
    fun loadRecordingUsageSummary(): Completable = api().getUsageSummary()
        .doOnNext { usageSummary = it }
        .toCompletable()

    /** The usage last loaded; all zero before the first load. */
    fun getRecordingUsageSummary(): RecordingUsageSummary = usageSummary

    /** Tells each change of a recording (deleted, scheduled, cancelled) with its content. */
    fun getRecordingActionObservable(): Observable<ContentData> = recordingActions

    /** Deletes the content's recording; a failure is left to the caller. */
    fun deleteIndividualRecordingWithoutOnError(content: ContentData): Completable {
        val recording = content.getRecordingData() ?: return Completable.error(IllegalArgumentException("no recording: $content"))
        return api().deleteRecording(recording.id)
            .doOnCompleted { recordingDeleted(recording, content) }
    }

    /** Deletes the content's recording and emits the content once it is gone; a failure is logged. */
    fun deleteIndividualRecording(content: ContentData): Observable<ContentData> =
        deleteIndividualRecordingWithoutOnError(content)
            .doOnError { AnalyticsLogger.getLog().e(TAG, "deleting the recording of $content failed: $it") }
            .andThen(Observable.just(content))

    private fun recordingDeleted(recording: Recording, content: ContentData) {
        recordings = recordings.filter { it.id != recording.id }
        recordingActions.onNext(content)
    }

    /**
     * The programme with the account's recording of it, as content; null when the programme is
     * not recorded (any more). The kept recording is replaced by the fresh one.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchProgramDetailsWithIndividualRecording(programId: String): Observable<ContentData> =
        api().getProgram(programId).map { program ->
            val recording = program.recording ?: return@map null
            recordings = recordings.map { if (it.id == recording.id) recording else it }
            ContentDataMapper.fromIndividualRecording(recording).also { it.program = program }
        } as Observable<ContentData>
}
