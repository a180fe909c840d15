/*
 * Screen controller that turns recording actions into UI. Spinner, dialog-fragment and login
 * requests go to the RecordingService host given at construction. The post-roll, series, episode
 * and asset-option flows build their own dialogs or navigate. Dialogs built here pass through
 * pushDialogFragment, which skips them once clean has dropped the host. The post-roll flow can add
 * a yes/no confirmation whose positive button, through ScreenDialogListener, pushes the already
 * initialized duration fragment. The remaining-hours alert fills a dictionary template with the
 * clamped available time and a carrier phone number.
 */
package app.recordings.episodes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;
import app.ui.dialog.MessageDialog;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.recording.actions.BaseScreenController;
import app.recording.actions.ExtendCallback;
import app.recording.actions.PostRollInfo;
import app.recording.actions.RecordingActionListener;
import app.recording.actions.RecordingService;
import app.recording.actions.SeriesInfo;
import app.dialogs.DialogManager;
import app.ui.series.SeriesRecordingOptionsDialog;
import rx.functions.Action0;

public class RecordingsScreen extends BaseScreenController {

    /**
     * Set to null by clean; after that, pushDialogFragment drops fragments instead of forwarding
     * them.
     */
    public RecordingService host;

    /**
     * @param host receives spinner, dialog and login requests
     */
    public RecordingsScreen(Context activity, RecordingService host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void clean() {
        if (this.host != null) {
            this.host = null;
        }
    }


    @Override
    public void showSpinner() {
        host.showSpinner();
    }

    @Override
    public void hideSpinner() {
        host.hideSpinner();
    }

    @Override
    public void showModalSpinner() {
        host.showModalSpinner();
    }

    @Override
    public void hideModalSpinner() {
        host.hideModalSpinner();
    }

    @Override
    public void pushDialogFragment(DialogFragment dialogFragment) {
        if (host != null) {
            host.pushDialogFragment(dialogFragment);
        }
    }

    @Override
    public void loginAndSelectProfile(Action0 postAction) {
         host.loginAndSelectProfile(postAction);
    }


    @Override
    public void showPostRollScreenWithConfirmation(boolean confirmExtend, PostRollInfo postRollInfo, ExtendCallback callback) {
        // The fragment is created and initialized before the branch, so the direct path and the
        // confirmation path both show the same configured instance.
        PostRollDurationFragment postRollDialog = new PostRollDurationFragment();
        postRollDialog.init(postRollInfo, callback);

        if (confirmExtend) {
            // With confirmation, nothing is pushed until the user picks the positive button;
            // choosing no leaves the fragment unused.
            new MessageDialog.ConfirmationDialogBuilder().title(R.string.extend_confirmation_title)
                .message(R.string.extend_confirmation_message).buttons(R.string.yes, DialogInterface.BUTTON_POSITIVE,
                R.string.no).zoomableButton(true).buttonListener(new ScreenDialogListener(this, postRollDialog))
                .show();
        } else {
            pushDialogFragment(postRollDialog);
        }
    }

    @Override
    public void showSeriesRecordingOptionsScreen(SeriesInfo seriesInfo, RecordingActionListener callback) {
        SeriesRecordingOptionsDialog dialog = new SeriesRecordingOptionsDialog();
        dialog.init(seriesInfo, callback, this);
        pushDialogFragment(dialog);
    }

    @Override
    public void showEpisodeRecordingScreen(ContentData recordingInfo, RecordingActionListener callback) {
        // The callback is told that no action was performed before navigating; the destination is
        // the series detail path with a type suffix appended.
        notifyNoActionPerformed(callback);
        String series = ClientInfo.getSeriesRecordingDetails(recordingInfo.getSeriesId());
        String seriesType = ClientInfo.getSeriesRecordingTypeSuffix(recordingInfo);
        // Requires that the context passed to the constructor is an Activity, otherwise this cast
        // fails.
        Navigator.goTo((Activity) context, series + seriesType);
    }

    @Override
    public void showRecordAssetOptions(ContentData data, RecordingActionListener callback) {
        // The overlay is anchored on the activity's main_layout view and receives the host for its
        // recording actions.
        DialogManager.getInstance().showRecordOptionOverlay(data, ((Activity) context), ((Activity) context).findViewById(R.id.main_layout), host, callback);
    }

    @Override
    public void showRemainingRecordingHoursAlert(Action0 postActionCallback, RecordingActionListener listener) {
        //get remaining recording time
        long remainingRecordingTime = Math.max(RecordingManager.INSTANCE.getRecordingUsageSummary().time_available, 0L);

        // Negative available time from the usage summary is clamped to 0 above, so -30 appears as
        // 0 in the {TIME_AVAILABLE} placeholder; the button handling comes from the base-class
        // helper built from postActionCallback and listener.
        createAlertBuilder(listener).title(R.string.are_you_sure_alert_title)
            .message(ClientDictionary.getInstance().getStringReplaced(R.string.time_available_alert_message,
                ImmutableMap.of("{TIME_AVAILABLE}", String.valueOf(remainingRecordingTime), "{CARRIER_PHONE_NUMBER}",
                    ClientDictionary.getInstance().getString(R.string.carrier_phone_number))))
            .positiveButtonText(R.string.rec_alert_continue).negativeButtonText(R.string.rec_alert_cancel).zoomableButton(true)
            .buttonListener(createAlertButtonListener(postActionCallback, listener)).show(activity());
    }
}
