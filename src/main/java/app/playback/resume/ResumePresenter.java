/*
 * Starts from the saved user experience and takes one of three paths. With nothing saved, it plays
 * the channel watched last or the first available one at once. For a recording, it first refreshes
 * the account's recordings on an io thread and then looks the recording up. For other content, it
 * asks PlaybackHelpers whether the programme can still be resumed. Both asynchronous paths show a
 * modal spinner, hide it when the stream ends either way, and keep the subscription so stop() can
 * cancel it.
 */
package app.playback.resume;

import androidx.fragment.app.FragmentActivity;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.tv.LoginStatusChangeController;
import com.symerex.client.rest.data.Recording;

import app.media.client.main.core.content.ContentDataMapper;
import app.mobile.connect.client.ui.startup.StartupNavigator;
import app.mobile.connect.client.ui.startup.StartupView;
import app.tv.client.shared.core.media.PlaybackHelpers;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Resumes what the user watched last (UserExperienceModel): a recording, when the account still
 * has it; other content where it was left when it can still be resumed (else its channel live,
 * or after the start-over alert); nothing kept: the channel watched last or the first available.
 */
public class ResumePresenter {

    public static final String TAG = "ResumePresenter";

    public final FragmentActivity owner;
    public final StartupView view;
    public Subscription subscription;
    /** The screen that resumed playback on its own starts it again when another profile is chosen. */
    public final LoginStatusChangeController loginStatusController;

    public ResumePresenter(FragmentActivity owner, StartupView view) {
        this.owner = owner;
        this.view = view;
        this.loginStatusController = new LoginStatusChangeController(owner, view);
    }

    public void resumeLastContent() {
        UserExperienceModel userExperience = UserExperienceModel.load();
        // When nothing is saved, no spinner is shown and no subscription is kept, so stop() has
        // nothing to cancel.
        if (userExperience == null) {
            new StartupNavigator(owner, view).playMostRecentChannelOrFirstAvailable();
            return;
        }
        ContentData content = userExperience.getContent();
        view.showModalSpinner();
        if (userExperience.isRecording()) {
            // The lookup runs only after the refresh completes, so it sees the refreshed
            // recordings. A failed refresh skips the lookup and goes to
            // RecordingFetchErrorHandler.
            subscription = RecordingManager.INSTANCE.refreshRecordings()
                    .andThen(Observable.fromCallable(() -> recordingContent(content)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(new HideSpinnerAction(this))
                    .subscribe(new RecordingResumeHandler(this, content), new RecordingFetchErrorHandler(this, content));
        } else {
            // Taken before the check starts, so the channel fallback works from the time of the
            // request rather than the time of the answer.
            long nowSecs = System.currentTimeMillis() / 1000L;
            subscription = PlaybackHelpers.checkProgramCanBeResumed(content)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(new HideSpinnerAction(this))
                    .subscribe(new ResumeContentHandler(this, userExperience, content, userExperience.getChannelId()),
                            new MediaResumeChannelErrorHandler(this, userExperience.getChannelId(), nowSecs));
        }
    }

    /** The account's recording of the content, with its programme; null when it is gone. */
    public static ContentData recordingContent(ContentData content) {
        // Content that carries recording data is looked up by that recording's id; otherwise the
        // content's own id is used as the recording id.
        String recordingId = content.getRecordingData() != null ? content.getRecordingData().id : content.getId();
        Recording recording = RecordingUtils.INSTANCE.getRecordingForId(recordingId);
        // Returns null for a recording no longer in the account; resumeLastContent refreshes the
        // list before calling this.
        return recording == null ? null : ContentDataMapper.fromIndividualRecording(recording);
    }

    public void stop() {
        // The field is cleared afterwards, so calling stop again, or before resumeLastContent,
        // does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
