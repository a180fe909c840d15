/*
 * Gives record actions one place to show results: subclasses supply the action-specific screens
 * and the RecordingService calls, while the shared methods show toasts, error dialogs and alerts
 * and report outcomes to a RecordingActionListener as a success flag and a status code.
 * Confirmation alerts are built in two halves, createAlertBuilder and createAlertButtonListener,
 * which share the alertAnswered flag so each alert reports its outcome once.
 */
package app.recording.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.ToastHelper;

import app.core.config.dictionary.ClientDictionary;
import app.dialogs.DialogManager;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.ui.dialog.MessageDialog;
import rx.functions.Action0;

/**
 * The screen a record action shows itself on: the host's spinners, dialogs and sign-in (the
 * RecordingService part, forwarded by the subclass) and the screens of the action. The messages
 * every screen shows the same way are here.
 */
public abstract class BaseScreenController implements RecordingService {

    /**
     * Also the activity for dialogs when it is one; see activity().
     */
    public Context context;

    /** Set when a button of the last confirmation alert was pressed, so its dismissal is not a cancel. */
    public boolean alertAnswered;

    public BaseScreenController(Context context) {
        this.context = context;
    }

    /** Drops the host; the screen does nothing afterwards. */
    public abstract void clean();

    /** The extra-time picker; confirmExtend asks first (the recording is running). */
    public abstract void showPostRollScreenWithConfirmation(boolean confirmExtend, PostRollInfo postRollInfo, ExtendCallback callback);

    public abstract void showSeriesRecordingOptionsScreen(SeriesInfo seriesInfo, RecordingActionListener callback);

    /** The recordings list of the series of a recorded episode. */
    public abstract void showEpisodeRecordingScreen(ContentData recordingInfo, RecordingActionListener callback);

    /** The airings of the content the user can pick one from to record. */
    public abstract void showRecordAssetOptions(ContentData data, RecordingActionListener callback);

    /** Warns that little recording time is left; Continue runs the action. */
    public abstract void showRemainingRecordingHoursAlert(Action0 postActionCallback, RecordingActionListener listener);

    /** The error with Retry (runs retry) and Cancel (runs cancel, when there is one). */
    public void handleError(Throwable e, final Action0 retry, final Action0 cancel) {
        new ErrorDialog.Builder(e)
                .buttonListener(new ErrorDialog.Listener() {
                    @Override
                    public void onRetry() {
                        // retry is called without a null check, so every caller passes one; only
                        // cancel may be null.
                        retry.call();
                    }

                    @Override
                    public void onCancel() {
                        if (cancel != null) {
                            cancel.call();
                        }
                    }
                })
                .show(activity());
    }

    /** The action ended without a change: the spinner goes and the callback (if any) hears (false, 0). */
    public void notifyNoActionPerformed(RecordingActionListener callback) {
        hideSpinner();
        if (callback != null) {
            callback.onStatusChanged(false, 0);
        }
    }

    /** The content needs a subscription the account does not have; closing the alert tells the callback (false, 7). */
    public void showNotPurchasedAlert(ContentData content, final RecordingActionListener callback) {
        // The spinner goes at once; the callback hears (false, 7) on any dismissal, whatever
        // closed the alert.
        hideSpinner();
        new MessageDialog.Builder()
                .title(R.string.rec_not_purchased_title)
                .message(R.string.rec_not_purchased_message)
                .onDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onStatusChanged(false, 7);
                        }
                    }
                })
                .show(activity());
    }

    public void showSeriesNotRecordableToast(RecordingActionListener callback) {
        showMessage(R.string.rec_series_not_recordable);
        // The toast is the only sign to the user; the callback hears (false, 0) as for any action
        // that changed nothing.
        notifyNoActionPerformed(callback);
    }

    public void showMessage(int textRes) {
        // Looks the text up in ClientDictionary by resource id, then shows it as a short toast on
        // the stored context.
        ToastHelper.show(context, ClientDictionary.getInstance().getString(textRes), ToastHelper.Duration.SHORT);
    }

    /** A confirmation alert; closing it without pressing a button tells the callback nothing was done. */
    public MessageDialog.ConfirmationDialogBuilder createAlertBuilder(final RecordingActionListener callback) {
        // Reset here because the flag is shared: a new alert must not inherit the previous alert's
        // answer. Callers pair this builder with createAlertButtonListener for the same callback.
        alertAnswered = false;
        MessageDialog.ConfirmationDialogBuilder builder = new MessageDialog.ConfirmationDialogBuilder();
        builder.onDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The button listener sets the flag before the dialog closes, so a dismissal after
                // a button press reports nothing; a dismissal with no press reports (false, 0).
                if (!alertAnswered) {
                    notifyNoActionPerformed(callback);
                }
            }
        });
        return builder;
    }

    /** The positive button runs the action; the other tells the callback nothing was done. */
    public DialogManager.DialogButtonListener createAlertButtonListener(final Action0 postActionCallback,
            final RecordingActionListener callback) {
        return new DialogManager.DialogButtonListener() {
            @Override
            public void onDialogButtonClicked(int which) {
                // Set first so the dismissal that follows the click does not report a second
                // outcome.
                alertAnswered = true;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    postActionCallback.call();
                } else {
                    // Any button other than the positive one counts as declining.
                    notifyNoActionPerformed(callback);
                }
            }
        };
    }

    /** The context as the activity to show dialogs on; null lets them use the current activity. */
    public Activity activity() {
        return context instanceof Activity ? (Activity) context : null;
    }
}
