/*
 * Runs a record button's action from tap to result. handleNextRecordingAction picks between
 * recording and deleting. Recording goes through sign-in, the usage check in
 * UsageSummaryLoadedAction, then recordContent and recordAiring, and ends at a
 * ProcessRecordingRequest or the airing picker. Deletes, series stops and extra-time changes each
 * pass through confirm before their backend call. Every backend request is subscribed on the io
 * scheduler and observed on the main thread, so results reach view there. view must be set before
 * any action starts, since every path uses it.
 */
package app.recording.actions;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.PurchaseDetails;
import com.symerex.client.rest.data.Recording;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The presenter of one record action, made by RecordButtonBinder.createRenderer for a record
 * button. It runs the steps of the action (sign-in, storage check, purchase check, recording,
 * deleting, series options, extra time) and shows their screens through {@link #view}.
 * {@link #state} tells where the button lives (1 details, 3 movie recording details, 4 player
 * controls, 6 post-roll). The callback of an action is told (success, status): 0 nothing done,
 * 1 recorded, 2 deleted, 3 series recording set, 4 all recordings of a series deleted, 5 extra
 * time set, 6 series recording cancelled, 7 not purchased.
 */
public class RecordingActionBase {

    public static final String TAG = "RecordingActionBase";

    /** Collects the last failure of a delete-all, whose single deletes never fail the whole run. */
    public static final class PresenterHolder {
        public final RecordingActionBase presenter;
        /**
         * Stays null when every delete succeeds. handleDeleteAllSeriesRecordings reads it only
         * after the whole run has completed, so a later failure replaces an earlier one.
         */
        public Throwable error;

        public PresenterHolder(RecordingActionBase presenter) {
            this.presenter = presenter;
        }
    }

    /** The screen the action shows its spinners, dialogs and messages on. */
    public BaseScreenController view;

    public int state;

    public BaseScreenController getRecordingsScreen() {
        return view;
    }

    public void setRecordingsScreen(BaseScreenController screen) {
        this.view = screen;
    }

    /**
     * Runs the record button's action for the content. Content that is recorded already goes to
     * onRecordingAction when it belongs to a series, else its recording is deleted; other content
     * is recorded, after sign-in and profile choice when needed.
     */
    public void handleNextRecordingAction(ContentData content, RecordingActionListener callback) {
        // recordingOf gives null for content with no recording, and that is what sends the content
        // down the record path below.
        Recording recording = RecordingUtils.INSTANCE.recordingOf(content);
        if (recording != null) {
            // A valid series id routes to onRecordingAction, which a subclass can override. Here
            // that method also deletes, so both branches end the same way.
            if (RecordingUtils.INSTANCE.isValidSeriesId(recording.series_id)) {
                onRecordingAction(content, callback);
            } else {
                handleDeleteRecording(content, callback);
            }
            return;
        }
        // The spinner stays up through sign-in and profile choice. UsageSummaryLoadedAction hides
        // it before it decides whether to warn.
        view.showSpinner();
        view.loginAndSelectProfile(new LoadUsageSummaryAction(this, content, callback));
    }

    /** The action for a recorded episode of a series; here, deleting its recording. */
    public void onRecordingAction(ContentData content, RecordingActionListener callback) {
        handleDeleteRecording(content, callback);
    }

    /**
     * True when there is recording time left and the content can be recorded; otherwise the user
     * is told why and the callback hears that nothing was done.
     */
    public boolean isRecordingAllowed(ContentData content, RecordingActionListener callback) {
        // Zero or negative time left blocks the request before the recordable check runs. Example:
        // time_available 0 shows rec_no_time_left and reports no action, whatever the content is.
        if (RecordingManager.INSTANCE.getRecordingUsageSummary().time_available <= 0) {
            view.showMessage(R.string.rec_no_time_left);
            view.notifyNoActionPerformed(callback);
            return false;
        }
        if (!RecordingUtils.INSTANCE.isRecordable(content)) {
            view.showMessage(R.string.rec_not_recordable);
            view.notifyNoActionPerformed(callback);
            return false;
        }
        return true;
    }

    /**
     * A series gets its series-recording options; a programme shown on several channels at once
     * lets the user pick the airing to record; any other content is checked and recorded.
     */
    public void recordContent(final ContentData content, final RecordingActionListener callback) {
        // Series content never reaches the airing logic. It goes to the series options whatever
        // assets it carries.
        if (content.getContentType() == ContentData.ContentType.SERIES) {
            showRecordingOptions(content, callback);
            return;
        }
        // Assets loaded earlier are reused, so a second tap on the same content makes no backend
        // call for them.
        if (content.assets != null) {
            recordAiring(content, content.assets, callback);
            return;
        }
        view.showSpinner();
        RecordingManager.INSTANCE.loadRecordAssets(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(assets -> {
                    view.hideSpinner();
                    // Caching the assets on the content is what lets the check above skip the load
                    // next time.
                    content.assets = assets;
                    recordAiring(content, assets, callback);
                }, new RecordingFailureHandler(this, callback, content));
    }

    private void recordAiring(ContentData content, List<ContentData> assets, RecordingActionListener callback) {
        // Example: two airings show the picker and one airing records that airing. An empty list
        // records the content itself.
        if (assets.size() > 1) {
            view.showRecordAssetOptions(content, callback);
        } else {
            // The one airing as the backend gives it to the signed-in account (the content may
            // have been loaded before the sign-in), as a picked airing is.
            new ProcessRecordingRequest(this, assets.isEmpty() ? content : assets.get(0), callback).call();
        }
    }

    public void checkPurchaseStatus(ContentData content, RecordingActionListener listener) {
        new PurchaseVerifier(this, content, listener).call();
    }

    /** The backend's entitlement of the account to the content. */
    public Observable<PurchaseDetails> fetchPurchaseDetails(ContentData content) {
        return RecordingManager.INSTANCE.fetchPurchaseDetails(content);
    }

    public void startRecording(final ContentData content, final RecordingActionListener callback) {
        view.showSpinner();
        // Status 1 tells the callback that the recording was scheduled. A failure goes to
        // RecordingFailureHandler, which also gets the content.
        runWithSpinner(RecordingManager.INSTANCE.scheduleRecording(content), callback, 1,
                new RecordingFailureHandler(this, callback, content));
    }

    /**
     * Runs the request on io; back on the main thread, success hides the spinner and tells the
     * callback (true, status), a failure goes to onError.
     */
    private void runWithSpinner(Completable request, RecordingActionListener callback, int status,
            Action1<Throwable> onError) {
        // Only success hides the spinner here, so every onError passed in must hide it itself, as
        // handleRecordingError does.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    view.hideSpinner();
                    callback.onStatusChanged(true, status);
                }, onError);
    }

    /** Shows the error with Retry (runs retry) and Cancel (runs cancel, when given). */
    public void handleRecordingError(Throwable e, Action0 retry, Action0 cancel) {
        // The spinner is hidden before the error dialog is shown, so the two never appear
        // together.
        view.hideSpinner();
        view.handleError(e, retry, cancel);
    }

    public void retryPendingRequest(PendingRequest pending, RecordingActionListener callback) {
        // This goes through confirm again, so retrying a delete-all asks the user a second time.
        handleDeleteAllSeriesRecordings(pending, callback);
    }

    /** Loads the channels the series can be recorded on, then shows the series-recording options. */
    public void showRecordingOptions(final ContentData series, final RecordingActionListener callback) {
        view.showSpinner();
        // The success path does not hide the spinner here; it hands the loaded info straight to
        // SeriesRecordingAction.
        RecordingManager.INSTANCE.loadSeriesInfo(series)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> new SeriesRecordingAction(this, info, callback).call(),
                        new RecordingFailureHandler(this, callback, series));
    }

    /** After confirmation, ends the series recording: its rule and its recordings still to come go. */
    public void handleStopSeriesRecording(final ContentData series, final RecordingActionListener callback) {
        confirm(R.string.rec_cancel_series_confirmation, callback, () -> {
            view.showSpinner();
            // The series id is preferred, and content without one is cancelled by its own id.
            // Retry reruns the whole method, confirmation included; Cancel reports that nothing
            // was done. Success reports status 6.
            runWithSpinner(RecordingManager.INSTANCE.cancelSeriesRecording(
                            series.getSeriesId() != null ? series.getSeriesId() : series.getId()), callback, 6,
                    e -> handleRecordingError(e, () -> handleStopSeriesRecording(series, callback),
                            new NoActionNotifier(this, callback)));
        });
    }

    /**
     * After confirmation, deletes every recorded episode of the series one by one behind a modal
     * spinner; a failed delete does not stop the others, and the last failure is shown at the end.
     */
    public void handleDeleteAllSeriesRecordings(final PendingRequest pending, final RecordingActionListener callback) {
        confirm(R.string.rec_delete_all_confirmation, callback, () -> {
            // A modal spinner is used rather than the plain one because several deletes run before
            // the result is known.
            view.showModalSpinner();
            final PresenterHolder holder = new PresenterHolder(this);
            // toCompletable completes only after every delete has ended. Failures are collected in
            // holder rather than passed down the stream, so only completion is subscribed.
            Observable.from(pending.getEpisodes())
                    .flatMapCompletable(new DeleteRecordingFunc(holder))
                    .toCompletable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // Example: with three episodes where the second fails, the first and third
                        // are still deleted, and then that failure is shown instead of reporting
                        // status 4.
                        if (holder.error != null) {
                            // ModalErrorHandler hides the modal spinner itself.
                            new ModalErrorHandler(this, pending, callback).call(holder.error);
                        } else {
                            view.hideModalSpinner();
                            callback.onStatusChanged(true, 4);
                        }
                    });
        });
    }

    /** After confirmation, deletes the content's recording (or cancels it when it has not started). */
    public void handleDeleteRecording(final ContentData content, final RecordingActionListener callback) {
        Recording recording = RecordingUtils.INSTANCE.recordingOf(content);
        // A recording that has not started is cancelled rather than deleted, which changes only
        // the wording of the question; the backend call is the same either way.
        boolean upcoming = recording != null && RecordingUtils.INSTANCE.isUpcomingProgram(recording);
        confirm(upcoming ? R.string.rec_cancel_confirmation : R.string.rec_delete_confirmation, callback, () -> {
            view.showSpinner();
            // Success reports status 2. Retry repeats the confirmation along with the delete.
            runWithSpinner(RecordingManager.INSTANCE.deleteIndividualRecordingWithoutOnError(content), callback, 2,
                    e -> handleRecordingError(e, () -> handleDeleteRecording(content, callback),
                            new NoActionNotifier(this, callback)));
        });
    }

    /**
     * Lets the user pick the extra time recorded after the programme; a recording already running
     * asks first. The pick is saved on the backend.
     */
    public void handleExtendRecording(final ContentData content, final RecordingActionListener callback) {
        Recording recording = RecordingUtils.INSTANCE.recordingOf(content);
        // A recording that is no longer upcoming counts as in progress, so the picker asks before
        // changing it. With no recording there is no question, and the picker starts at 0 minutes.
        boolean inProgress = recording != null && !RecordingUtils.INSTANCE.isUpcomingProgram(recording);
        view.showPostRollScreenWithConfirmation(inProgress, new PostRollInfo(recording != null ? recording.post_roll : 0),
                new ExtendCallback() {
                    @Override
                    public void onPostRollSettingSelected(final int minutes) {
                        view.showSpinner();
                        // Retry resends the same minutes without reopening the picker. Success
                        // reports status 5.
                        runWithSpinner(RecordingManager.INSTANCE.updatePostRoll(content, minutes), callback, 5,
                                e -> handleRecordingError(e, () -> onPostRollSettingSelected(minutes),
                                        new NoActionNotifier(RecordingActionBase.this, callback)));
                    }
                });
    }

    /** "Are you sure?" with the message; Yes runs the action, anything else tells the callback nothing was done. */
    public void confirm(int messageRes, RecordingActionListener callback, Action0 action) {
        // The title and buttons are fixed. Only the message differs between the delete, cancel,
        // series-cancel and delete-all questions.
        view.createAlertBuilder(callback)
                .title(R.string.are_you_sure_alert_title)
                .message(messageRes)
                .positiveButtonText(R.string.yes)
                .negativeButtonText(R.string.no)
                .buttonListener(view.createAlertButtonListener(action, callback))
                .show();
    }

    /** Drops the screen of the action. */
    public void clean() {
        view.clean();
    }
}
