/*
 * Base presenter that turns playback resolution failures into user feedback, chosen by an integer
 * alert code. The feedback is a toast, a message dialog with a MED diagnostic code, the subclass's
 * play options, or a purchase alert. It also owns the recording-delete flow, allowing at most one
 * delete in flight through a single subscription observed on the Android main thread. Subclasses
 * supply a context and the play options display.
 */
package app.playback.presenter;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.ui.ToastHelper;

import com.sparklight.tv.platform.R;
import app.core.diagnostics.DiagnosticCode;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.log.AnalyticsLogger;
import app.ui.dialog.MessageDialog;
import app.util.PurchaseAlertHelper;
import app.core.config.dictionary.ClientDictionary;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * interaction logic for playback error and resolution
 */
public abstract class PlaybackErrorPresenter {
  public static final String LOG_TAG = "PlaybackErrorPresenter";

  /**
   * Holds the current delete request. It is null before the first delete, and afterwards its
   * isUnsubscribed state, not its nullness, decides whether a new delete may start.
   */
  public Subscription deleteSubscription;

  public PlaybackErrorPresenter() {
    super();
  }

  /**
   * Starts deleting the content's recording unless a previous delete is still subscribed; such a
   * request is dropped, not queued. Success goes to a DeleteRecordingSubscriber bound to this
   * presenter and failure goes to the shared logging handler, both on the main thread.
   */
  public final void deleteRecording(final ContentData content) {
    if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()) {
      // we are already trying to delete something.  just ignore this request for now.
      return;
    } else {
      this.deleteSubscription = RecordingManager.INSTANCE
        .deleteIndividualRecording(content)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DeleteRecordingSubscriber(this), DeleteRecordingErrorHandler.INSTANCE);
    }
  }

  /**
   * Subclasses supply a context here. Nothing in this class calls it, since onResolutionError
   * receives its context as a parameter.
   */
  public abstract Context getContext();

  /**
   * Shows the blackout alert with MED aux code 33 and an OK button, without a button listener.
   */
  public void showBlackoutError() {
    new MessageDialog.Builder()
      .title(R.string.alert_blackout_title)
      .message(R.string.alert_blackout_message)
      .diagnosticCode(new DiagnosticCode("MED").withAuxCode(33))
      .positiveButtonText(R.string.ok)
      .zoomableButton(true)
      .show();
  }

  /**
   * Shows a title-only "no longer airing" alert with MED aux code 29. Its OK button uses the no-op
   * listener.
   */
  public void showNoLongerAiringAlert() {
    AnalyticsLogger.getLog().d("NET003DEBUG", "Showing program no longer airing alert");
    new MessageDialog.Builder()
      .title(R.string.program_not_airing_alert_tile)
      .diagnosticCode(new DiagnosticCode("MED").withAuxCode(29))
      .positiveButtonText(R.string.playback_options_alert_ok_btn)
      .zoomableButton(true)
      .buttonListener(EmptyDialogClickListener.INSTANCE)
      .show();
  }

  /**
   * Maps the alert code to exactly one response. For example, 2 opens the subclass's play options
   * for the content, 7 offers deleting a blacked-out recording, and 9 shows the not-purchased
   * alert. Codes outside 1 to 9 are only logged.
   */
  public void onResolutionError(final Context context, final int alert, final ContentData content) {
    switch (alert) {
      // Code 4 logs to the playback sequence log and shows a long, localized "asset not available"
      // toast. Code 1 shows the same kind of toast with the not-playable text.
      case 4:
        AnalyticsLogger.getPlaybackSequenceLogger().log("Asset not available");
        ToastHelper.show(
          context,
          ClientDictionary.getInstance().getString(R.string.asset_not_available),
          ToastHelper.Duration.LONG,
          false
        );

        break;

      case 1:
        ToastHelper.show(
          context,
          ClientDictionary.getInstance().getString(R.string.play_action_not_playable),
          ToastHelper.Duration.LONG,
          false
        );

        break;

      case 2:
        AnalyticsLogger.getPlaybackSequenceLogger().log("Play options overlay");

        showPlayOptions(content);

        break;

      // Code 8 shows a message-only dialog with MED aux code 35 and sets no button listener.
      case 8:
        AnalyticsLogger.getPlaybackSequenceLogger().log("Disaster recovery is active");
        new MessageDialog.Builder()
          .message(R.string.disaster_recovery_play)
          .diagnosticCode(new DiagnosticCode("MED").withAuxCode(35))
          .zoomableButton(true)
          .show();

        break;

      case 7:
        AnalyticsLogger.getPlaybackSequenceLogger().log("Delete recording overlay for blackout content");

        // This setting decides both the buttons and what dismissal does. When it is off, the
        // dialog has only the delete button, and any dismissal deletes the recording. When it is
        // on, a cancel button is added, and only a positive-button click deletes.
        final boolean locationDetectionEnabled = AppManager.getDependencyProvider().provideIpLocationManager()
          .isDynamicLocationDetectionEnabled();

        // -1 leaves the button out
        new MessageDialog.Builder()
          .title(R.string.recording_not_available)
          .message(R.string.recording_not_available_text)
          .diagnosticCode(new DiagnosticCode("MED").withAuxCode(34))
          .buttons(R.string.recording_not_available_delete_button, -1, locationDetectionEnabled ? R.string.cancel_btn : -1)
          .zoomableButton(true)
          .buttonListener(new RecordingDeleteClickListener(this, content))
          .onDismissListener(new RecordingDeleteDismissListener(this, locationDetectionEnabled, content))
          .show();

        break;

      case 6:
        showBlackoutError();

        break;

      case 5:
        AnalyticsLogger.getLog().d("NET003DEBUG", "onResolutionError, INVALID_RECORDING");
        AnalyticsLogger.getLog().d("NET003DEBUG", "Showing invalid recording alert");
        // Code 5 uses an ErrorDialog with a fixed English title, the server-not-available message,
        // MED aux code 32 and an OK button only.
        new ErrorDialog.Builder("Invalid Recording")
          .message(R.string.server_not_available_message)
          .diagnosticCode(new DiagnosticCode("MED").withAuxCode(32))
          .useOkButtonOnly()
          .show();

        break;

      case 3:
        AnalyticsLogger.getLog().d("NET003DEBUG", "onResolutionError, PROGRAM_NO_LONGER_AIRING");

        showNoLongerAiringAlert();

        break;

      case 9:
        // Code 9 hands the content and context to PurchaseAlertHelper, with null as its third
        // argument.
        PurchaseAlertHelper.showNotPurchasedAlert(content, context, null);

        break;

      default:
        AnalyticsLogger.getLog().d(LOG_TAG, "onResolutionError::" + alert);
        break;
    }
  }

  /**
   * Called for code 2 with the content that failed to resolve. The subclass decides how the play
   * options appear.
   */
  public abstract void showPlayOptions(ContentData content);
}
