/*
 * Reaches the recording service through a Retrofit interface and caches what comes back in
 * volatile fields: the recordings, the series rules, the more-results flag and the usage. Each
 * call that changes something waits for the backend to confirm it. It then edits the kept list by
 * id, or reloads it through refreshRecordings, and pushes the affected content on a
 * PublishSubject. Known refusal codes are turned into SimpleException types by translate, which
 * looks for the HttpException anywhere in the cause chain. getRecordingsForSource cuts the kept
 * list into the manage-recordings lists, and RecordingUtils answers its questions from the same
 * fields.
 */
package com.symerex.client.connect.core.recording

import app.auth.toErrorWrapper
import app.log.AnalyticsLogger
import app.media.client.main.core.content.ContentDataMapper
import app.recording.actions.SeriesInfo
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.ui.alert.ErrorType
import com.symerex.client.connect.core.ui.alert.SimpleException
import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.PurchaseDetails
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Completable
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

/**
 * The user's recordings on the backend's cloud DVR (the recording service, with the user's
 * token). It keeps what it last loaded: the recordings, the series-recording rules and the
 * storage usage, which [RecordingUtils] reads. Each change it makes is told on
 * [getRecordingActionObservable] with the content it concerned.
 */
object RecordingManager {

    /**
     * Log tag used when a logged delete fails.
     */
    const val TAG = "RecordingManager"

    /**
     * Paths are relative to the base URL of the service the secure connector builds. The calls
     * typed Completable return no body.
     */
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

        @POST("recordings")
        fun scheduleRecording(@Body request: ScheduleRequest): Observable<Recording>

        @PUT("recordings/{recordingId}")
        fun updateRecording(@Path("recordingId") recordingId: String, @Body request: PostRollUpdate): Observable<Recording>

        @POST("series_recordings")
        fun scheduleSeriesRecording(@Body rule: SeriesRecording): Observable<SeriesRecording>

        @DELETE("series_recordings/{seriesId}")
        fun cancelSeriesRecording(@Path("seriesId") seriesId: String): Completable

        /** The series with the channels the account can record it on. */
        @GET("series/{seriesId}/channels")
        fun getSeriesChannels(@Path("seriesId") seriesId: String): Observable<SeriesInfo>

        /** The airings of the programme that can be recorded (the same show on several channels). */
        @GET("programs/{programId}/assets")
        fun getProgramAssets(@Path("programId") programId: String): Observable<List<ContentData>>

        @GET("purchases/{contentId}")
        fun getPurchase(@Path("contentId") contentId: String): Observable<PurchaseDetails>
    }

    /**
     * scheduleRecording always passes 0, so a new recording has no extra time until updatePostRoll
     * changes it.
     */
    class ScheduleRequest(val program_id: String?, val channel_id: String?, val post_roll: Int)

    /**
     * The whole body of the PUT is the extra minutes recorded after the programme.
     */
    class PostRollUpdate(val post_roll: Int)

    /** The answer of GET recordings. */
    class RecordingList {
        /**
         * Null when the answer held no list; refreshRecordings then keeps an empty list.
         */
        var recordings: List<Recording>? = null
        /**
         * Copied into hasMoreRecordings by refreshRecordings.
         */
        var has_more = false
    }

    /** A series-recording rule: every airing of the series on the channel is recorded. */
    class SeriesRecording {
        /**
         * This is the key that loadSeriesInfo, getRecordingsForSource and
         * RecordingUtils.isSeriesRecordingSet match series on.
         */
        var series_id: String? = null
        var channel_id: String? = null
        /** "new" or "all" episodes. */
        var episode_policy: String? = null
        /** Extra minutes recorded after each episode. */
        var post_roll = 0
    }

    /** A programme with the account's recording of it (null when it is not recorded). */
    class ProgramWithRecording : ProgramData() {
        var recording: Recording? = null
    }

    @Volatile
    @JvmField
    var recordings: List<Recording> = emptyList()

    /**
     * Replaced as a whole by refreshRecordings. It decides which series count as having a rule in
     * loadSeriesInfo, getRecordingsForSource and RecordingUtils.
     */
    @Volatile
    @JvmField
    var seriesRecordings: List<SeriesRecording> = emptyList()

    /** True when the backend has more recordings than its last answer held. */
    @Volatile
    @JvmField
    var hasMoreRecordings = false

    /**
     * A fresh, empty summary until loadRecordingUsageSummary replaces it with the backend's
     * answer.
     */
    @Volatile
    @JvmField
    var usageSummary = RecordingUsageSummary()

    /**
     * A PublishSubject replays nothing: a subscriber hears only the changes made after it
     * subscribed.
     */
    private val recordingActions = PublishSubject.create<ContentData>()

    /**
     * A service is asked for anew on each call; refreshRecordings asks twice, once per request.
     */
    fun api(): RecordingApi = AppManager.getDependencyProvider().provideSecureRestConnector()
        .getNewService(AppManager.getContext(), RecordingApi::class.java)

    /** Loads the recordings and the series-recording rules of the account. */
    fun refreshRecordings(): Completable = Observable.zip(api().getRecordings(), api().getSeriesRecordings()) { list, rules ->
        recordings = list.recordings.orEmpty()
        // Like the recordings line above, these run only once both answers have arrived. zip never
        // calls the combiner when either call fails, so a failure leaves every kept value as it
        // was.
        hasMoreRecordings = list.has_more
        seriesRecordings = rules
        // The list is returned only because zip needs a value; toCompletable drops it.
        list
    }.toCompletable()

    /**
     * The current kept list; RecordingUtils reads the recordings through this.
     */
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
        // Content without its own recording falls back to a kept recording of the same programme.
        // With neither, the returned Completable fails when subscribed; nothing is thrown here.
        val recording = RecordingUtils.recordingOf(content) ?: return Completable.error(IllegalArgumentException("no recording: $content"))
        // The kept list and the action stream change only after the backend has confirmed the
        // delete.
        return api().deleteRecording(recording.id)
            .doOnCompleted { recordingDeleted(recording, content) }
    }

    /** Deletes the content's recording and emits the content once it is gone; a failure is logged. */
    fun deleteIndividualRecording(content: ContentData): Observable<ContentData> =
        deleteIndividualRecordingWithoutOnError(content)
            .doOnError { AnalyticsLogger.getLog().e(TAG, "deleting the recording of $content failed: $it") }
            .andThen(Observable.just(content))

    /**
     * Drops the recording from the kept list by id. Subscribers get the content the caller passed,
     * not content rebuilt from the recording.
     */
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
            // The fresh copy replaces the kept one by id. Example: with [A, B] kept and a fresh
            // B', the list becomes [A, B']. A recording not in the kept list is not added.
            recordings = recordings.map { if (it.id == recording.id) recording else it }
            // The content is built from the recording and then given the fetched programme, so
            // callers get both.
            ContentDataMapper.fromIndividualRecording(recording).also { it.program = program }
        } as Observable<ContentData>

    /**
     * Records the content's programme. A refusal because the account lacks the channel's
     * subscription fails with a SimpleException of SUBSCRIPTION_REQUIRED_ERROR.
     */
    fun scheduleRecording(content: ContentData): Completable =
        api().scheduleRecording(ScheduleRequest(RecordingUtils.programIdOf(content), content.getChannelId(), 0))
            .doOnNext { recording ->
                recordings = recordings + recording
                // The backend's recording is appended to the kept list. Subscribers get content
                // built from it, not the content that was passed in.
                recordingActions.onNext(ContentDataMapper.fromIndividualRecording(recording))
            }
            .toCompletable()
            .onErrorResumeNext { Completable.error(translate(it)) }

    /** Changes the extra time recorded after the content's programme. */
    fun updatePostRoll(content: ContentData, minutes: Int): Completable {
        // Resolved as in deleteIndividualRecordingWithoutOnError, with the same failure when no
        // recording is found.
        val recording = RecordingUtils.recordingOf(content)
            ?: return Completable.error(IllegalArgumentException("no recording: $content"))
        // Only the new minutes are sent. The recording in the answer replaces the kept one by id,
        // so the kept list shows the backend's values.
        return api().updateRecording(recording.id, PostRollUpdate(minutes))
            .doOnNext { updated ->
                recordings = recordings.map { if (it.id == updated.id) updated else it }
                recordingActions.onNext(ContentDataMapper.fromIndividualRecording(updated))
            }
            .toCompletable()
    }

    /** The series with the channels the account can record it on; a series the backend does not know has none. */
    fun loadSeries(seriesId: String): Observable<SeriesInfo> =
        api().getSeriesChannels(seriesId).onErrorResumeNext { Observable.error(translate(it)) }

    /** The series-recording options of the series, set as its series recording has them (if it has one). */
    fun loadSeriesInfo(series: ContentData): Single<SeriesInfo> {
        // When the content carries no series id, its own id is used as the series id.
        val seriesId = series.getSeriesId() ?: series.getId()
        return loadSeries(seriesId).map { info ->
            info.contentData = series
            // Only the first rule for the series counts. Without a rule, the info keeps the
            // choices loadSeries gave it.
            seriesRecordings.firstOrNull { it.series_id == seriesId }?.let { rule ->
                info.selectedChannel = info.findChannel(rule.channel_id)
                // A rule with no policy is read as new episodes only.
                info.episodePolicy = rule.episode_policy ?: SeriesInfo.EPISODES_NEW
                info.postRollDuration = rule.post_roll
            }
            // contentData is set on every info; scheduleSeriesRecording later sends it to
            // subscribers.
            info
        }.toSingle()
    }

    /** Sets the series recording (the backend records the coming episodes), then reloads the recordings. */
    fun scheduleSeriesRecording(info: SeriesInfo): Completable {
        // Built from the options as the overlay left them. With no selected channel, the rule goes
        // out with a null channel_id.
        val rule = SeriesRecording().apply {
            series_id = info.getSeriesId()
            channel_id = info.getSelectedChannel()?.getChannelId()
            episode_policy = info.getEpisodePolicy()
            post_roll = info.getPostRollDuration()
        }
        // The recordings are reloaded only after the rule is accepted, so the kept list holds what
        // the backend scheduled for it before subscribers are told. If either call fails, the
        // error is translated and nobody is told anything.
        return api().scheduleSeriesRecording(rule).toCompletable()
            .andThen(refreshRecordings())
            .doOnCompleted { info.contentData?.let { recordingActions.onNext(it) } }
            .onErrorResumeNext { Completable.error(translate(it)) }
    }

    /** Ends the series recording: the rule and the series' recordings still to come go. */
    fun cancelSeriesRecording(seriesId: String): Completable =
        api().cancelSeriesRecording(seriesId)
            .andThen(refreshRecordings())
            .doOnCompleted {
                // No content is at hand here, so series content is built from the id alone. It
                // sets both id and series_id, so listeners that match on either find it.
                recordingActions.onNext(ContentData().apply { id = seriesId; ref_type = "series"; series_id = seriesId })
            }

    /** The account's entitlement to the content (its programme's channel, or the item's offer). */
    fun fetchPurchaseDetails(content: ContentData): Observable<PurchaseDetails> =
        api().getPurchase(RecordingUtils.programIdOf(content) ?: content.getId())

    /**
     * The airings of the content's programme the user can pick one from to record; just the
     * content itself when it is no programme. Each airing is marked as picked (no airings of its
     * own), so recording it does not offer the choice again.
     */
    fun loadRecordAssets(content: ContentData): Observable<List<ContentData>> {
        // Content with no programme id, neither carried nor its own as a programme, offers only
        // itself.
        val programId = RecordingUtils.programIdOf(content) ?: return Observable.just(listOf(content))
        // onEach empties the assets of each returned item in place and hands back the same list.
        return api().getProgramAssets(programId).map { list -> list.onEach { it.assets = emptyList() } }
    }

    /**
     * The recordings of one list of the manage-recordings screens, as tiles: "recorded_series"
     * and "scheduled_series" (one tile per series: its latest recorded or its next scheduled
     * episode; scheduled series are those with a series recording), "recorded_movies" and
     * "scheduled_movies" (recordings of no series), "scheduled_individual" (episodes scheduled
     * one by one).
     */
    fun getRecordingsForSource(sourceId: String): List<ContentData> {
        // The list is sorted by start time before it is split, so in each part the earliest
        // recording comes first. Upcoming means it has not started by the clock's seconds.
        val (upcoming, started) = recordings.sortedBy { it.start_time }.partition { RecordingUtils.isUpcomingProgram(it) }
        // Series ids that have a rule; rules without a series id are left out.
        val ruled = seriesRecordings.mapNotNull { it.series_id }.toSet()
        // Example: started episodes e1 (start 100) and e2 (start 200) of series S give one tile,
        // e2, under recorded_series. Upcoming e3 (300) and e4 (400) of S give e3 under
        // scheduled_series when S has a rule. Without a rule, they give both e3 and e4 under
        // scheduled_individual. Any other sourceId gives an empty list.
        val picked = when (sourceId) {
            "recorded_series" -> started.filter { it.series_id != null }.groupBy { it.series_id }.values.map { it.last() }
            "recorded_movies" -> started.filter { it.series_id == null }
            "scheduled_series" -> upcoming.filter { it.series_id in ruled }.groupBy { it.series_id }.values.map { it.first() }
            "scheduled_individual" -> upcoming.filter { it.series_id != null && it.series_id !in ruled }
            "scheduled_movies" -> upcoming.filter { it.series_id == null }
            else -> emptyList()
        }
        return picked.map { ContentDataMapper.fromIndividualRecording(it) }
    }

    /**
     * The error of a refused call as the app tells it: no subscription to the channel, or no
     * channel to record on, become a SimpleException of that type; others stay as they are.
     */
    fun translate(error: Throwable): Throwable = when (backendErrorCode(error)) {
        "SUBSCRIPTION_REQUIRED" -> SimpleException(ErrorType.SUBSCRIPTION_REQUIRED_ERROR, error.message)
        "SERIES_NOT_FOUND", "CHANNEL_NOT_FOUND" -> SimpleException(ErrorType.CHANNELS_NOT_FOUND_ERROR, error.message)
        else -> error
    }

    /** The backend's error code ("errorCode" of the JSON error body) of a refused call; null for other failures. */
    fun backendErrorCode(error: Throwable): String? {
        // The HttpException may come wrapped in other exceptions, so the chain of causes is walked
        // up to the first one found.
        var cause: Throwable? = error
        while (cause != null && cause !is HttpException) {
            cause = cause.cause
        }
        // Null when the chain holds no HttpException; translate then keeps the error as it is.
        return (cause as? HttpException)?.toErrorWrapper()?.errorCode
    }
}
