/*
 * Loads recordings and storage usage through RecordingManager and spreads the results over the
 * LiveData fields the screens observe. onScreenEntered marks LOADING and cancels any load already
 * running. On success, onLoaded reads the cached groups and summary, checks for a plan change and
 * marks SUCCESS. On failure, an ErrorState with a retry action is posted. A pending downgrade is
 * held in memory until onDowngradeAlertDismissed stores it.
 */
package app.tv.client.connect.core.recording

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recording.actions.QuotaChangeEvent
import app.tv.client.connect.mobile.recordings.RecordingMeterModel
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.models.LoadingStatus
import com.symerex.client.connect.core.recording.QuotaChangeType
import com.symerex.client.connect.core.recording.QuotaType
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.rest.data.RecordingUsageSummary
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.schedulers.Schedulers

/**
 * The data of the manage-recordings screens (the hub and its Recorded and Scheduled tabs, which
 * share this one instance): the account's recordings grouped for each tab, the storage meter,
 * the loading state and errors, and a change of the storage plan since the user last saw it.
 */
class ManageRecordingsViewModel : ViewModel() {

    /** A failed load and the action that loads again. */
    data class ErrorState(val throwable: Throwable, val retryAction: Action0)

    data class RecordedData(val series: List<ContentData>, val movies: List<ContentData>) {
        fun isNotEmpty() = series.isNotEmpty() || movies.isNotEmpty()
    }

    data class ScheduledData(
        val series: List<ContentData>,
        val individualEpisodes: List<ContentData>,
        val movies: List<ContentData>
    ) {
        fun isNotEmpty() = series.isNotEmpty() || individualEpisodes.isNotEmpty() || movies.isNotEmpty()
    }

    /** "in_progress" while the backend has more recordings than it sent; cleared once shown. */
    val downloadStatus = MutableLiveData<String>()
    val liveRecordingMeter = MutableLiveData<RecordingMeterModel>()
    val liveLoadingStatus = MutableLiveData<LoadingStatus>()
    val liveError = MutableLiveData<ErrorState>()
    val liveUpgradeMessageNeeded = MutableLiveData<Boolean>()
    val liveQuotaChange = MutableLiveData<QuotaChangeEvent>()
    val liveRecordedData = MutableLiveData<RecordedData>()
    val liveScheduledData = MutableLiveData<ScheduledData>()

    private var loading: Subscription? = null
    private var pendingQuotaType: QuotaType? = null

    /** Loads the recordings and the storage usage again. */
    fun onScreenEntered() {
        liveLoadingStatus.value = LoadingStatus.LOADING
        loading?.unsubscribe()
        // andThen starts the usage summary only after the recordings refresh has completed. A
        // failure in either step reaches the error branch, and its retry simply runs
        // onScreenEntered again.
        loading = RecordingManager.refreshRecordings()
            .andThen(RecordingManager.loadRecordingUsageSummary())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoaded() }, { error ->
                liveError.value = ErrorState(error, Action0 { onScreenEntered() })
                liveLoadingStatus.value = LoadingStatus.ERROR
            })
    }

    private fun onLoaded() {
        // An earlier error is cleared only by a successful load, not when a retry starts.
        liveError.value = null
        liveRecordedData.value = RecordedData(
            RecordingManager.getRecordingsForSource("recorded_series"),
            RecordingManager.getRecordingsForSource("recorded_movies"))
        liveScheduledData.value = ScheduledData(
            RecordingManager.getRecordingsForSource("scheduled_series"),
            RecordingManager.getRecordingsForSource("scheduled_individual"),
            RecordingManager.getRecordingsForSource("scheduled_movies"))
        val summary = RecordingManager.getRecordingUsageSummary()
        liveRecordingMeter.value = RecordingMeterModel(summary)
        checkQuotaChange(summary)
        if (RecordingManager.hasMoreRecordings) {
            // Set only when more recordings remain; it is cleared by onDownloadStatusShown, not by
            // a later load.
            downloadStatus.value = "in_progress"
        }
        // SUCCESS is posted last, so an observer of the status finds the data and the meter
        // already set.
        liveLoadingStatus.value = LoadingStatus.SUCCESS
    }

    /**
     * A bigger plan than the one last seen is told once (and kept as seen); a smaller one is
     * told until its alert is dismissed. The first plan seen, and a fall to no storage, are kept
     * without a word.
     */
    private fun checkQuotaChange(summary: RecordingUsageSummary) {
        val storage = AppManager.getDependencyProvider().provideRecordingStorage()
        val newType = QuotaType.from(summary.quota_type)
        val lastType = storage.lastQuotaType
        // Reset on every check, so an earlier true does not carry over to a load without an
        // upgrade.
        liveUpgradeMessageNeeded.value = false
        when {
            lastType == null || newType == lastType -> storage.lastQuotaType = newType
            // The comparison uses QuotaType's own ordering. A higher type is stored at once, so
            // only the load that first sees it asks for the upgrade message.
            newType > lastType -> {
                storage.lastQuotaType = newType
                liveUpgradeMessageNeeded.value = true
            }
            else -> {
                // A lower type other than ZERO is only held in memory, so the stored type stays
                // the old one and every later load posts DOWNGRADE again until the alert is
                // dismissed. A fall to ZERO is stored at once, so its event is posted this one
                // time.
                if (newType == QuotaType.ZERO) storage.lastQuotaType = newType else pendingQuotaType = newType
                liveQuotaChange.value = QuotaChangeEvent(QuotaChangeType.DOWNGRADE, newType)
            }
        }
    }

    fun onDownloadStatusShown() {
        downloadStatus.value = null
    }

    /** The user has seen the smaller plan. */
    fun onDowngradeAlertDismissed() {
        // Nothing is stored when no downgrade is pending, for example after a fall to ZERO; the
        // NONE event tells observers to drop the alert.
        pendingQuotaType?.let { AppManager.getDependencyProvider().provideRecordingStorage().lastQuotaType = it }
        pendingQuotaType = null
        liveQuotaChange.value = QuotaChangeEvent(QuotaChangeType.NONE, QuotaType.ZERO)
    }

    override fun onCleared() {
        // Cancels a running load, so its callbacks no longer post to the LiveData fields after the
        // view model is cleared.
        loading?.unsubscribe()
    }
}
