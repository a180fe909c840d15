/*
 * Holds one tracked Dialog in a lazily created, process-wide instance. Every show method builds
 * its dialog and passes it to showDialog(), which first closes whatever is tracked and then
 * records the new one with a flag telling whether it is the playback PIN prompt.
 * dismissDialogIfShowing() and resetDialog() both clear that record, and only the first also
 * closes the window. The calls drive Android dialogs and views, so they run on the main thread.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.config.dictionary.ClientDictionary;
import app.detail.episode.ContentOverlayPresenter;
import app.purchase.PurchaseChecker;
import app.recording.actions.RecordingActionListener;
import app.recording.actions.RecordingService;
import app.recordings.assets.RecordAssetAdapter;
import app.ui.options.AssetOptionsOverlay;
import app.ui.options.RecordingAssetOptionsOverlay;
import app.log.AnalyticsLogger;
import app.parentalcontrols.pin.ChangePinDialog;
import app.parentalcontrols.pin.ConfirmPinDialog;
import app.parentalcontrols.pin.CreatePinDialog;
import app.parentalcontrols.pin.TogglePinDialog;
import app.playback.ui.MediaPlaybackController;
import app.playback.ui.PlaybackPinDialog;
import app.tv.client.player.audio.AudioTrackInfo;
import app.tv.client.shared.core.media.audio.AudioModel;
import rx.SingleEmitter;
import rx.functions.Action0;

/**
 * Keeps the one "current dialog" of the app: the overlays and PIN dialogs shown through it. A
 * dialog shown here replaces (dismisses) the one before it, dismissDialogIfShowing() closes it,
 * and resetDialog() forgets it without closing it. Plain message and error dialogs
 * (MessageDialog, ErrorDialog) stack on top and are not tracked here.
 */
public class DialogManager {

    public static final String TAG = "DialogManager";

    /** Told which button of a message dialog was pressed (DialogInterface.BUTTON_*). */
    public interface DialogButtonListener {
        void onDialogButtonClicked(int which);
    }

    /**
     * Created on first use by getInstance() and never set back to null in this class.
     */
    public static DialogManager instance;

    /** The dialog shown last through this manager; null when none or after resetDialog(). */
    public Dialog currentDialog;

    /** Whether currentDialog is the parental PIN entry dialog of playback. */
    public boolean currentIsPinEntry;

    public static synchronized DialogManager getInstance() {
        // synchronized, so two threads that both find it null cannot each create a manager.
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /** Forgets the current dialog without dismissing it. */
    public static void resetDialog() {
        DialogManager manager = getInstance();
        // After this, later showDialog() or dismissDialogIfShowing() calls no longer touch the old
        // dialog, which stays on screen if it was showing.
        manager.currentDialog = null;
        manager.currentIsPinEntry = false;
    }

    /** Shows the dialog as the current one, dismissing the one before it. */
    public void showDialog(Dialog dialog) {
        showDialog(dialog, false);
    }

    /**
     * Shows the dialog as the current one, dismissing the one before it; pinEntry marks the
     * parental PIN entry dialog for isPINEntryDialogShowing().
     */
    public void showDialog(Dialog dialog, boolean pinEntry) {
        // This must run before the fields are set, because it clears both of them; in the other
        // order the new dialog would be forgotten at once and the old one left open.
        dismissDialogIfShowing();
        currentDialog = dialog;
        currentIsPinEntry = pinEntry;
        AnalyticsLogger.getLog().d(TAG, "Showing {}", dialog.getClass().getSimpleName());
        // Logs the runtime class, e.g. TogglePinDialog, or AlertDialog for the audio picker.
        dialog.show();
    }

    /**
     * Shows the full description of an item over the whole screen (the anchor, the screen's root,
     * lends the layout its size); a tap or Back closes it.
     */
    public void showInfoOverlayPopup(Activity activity, ContentData content, View anchor) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // An anchor that is not a ViewGroup gives the view holder a null parent.
        ContentOverlayPresenter.ContentInfoViewHolder holder = ContentOverlayPresenter.createItemVH(activity,
                anchor instanceof ViewGroup ? (ViewGroup) anchor : null);
        new ContentOverlayPresenter().bind(content, holder, activity);
        // A tap dismisses the dialog; Back cancels it because it is cancelable. No cancel listener
        // is set, so both end the same way.
        holder.view.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(holder.view);
        dialog.setCancelable(true);
        showDialog(dialog);
    }

    /**
     * The record options of content that comes in several copies (assets): the ones the user's
     * offers hold and the ones that need a subscription, over the screen; a tap on a held one
     * records it and closes the overlay when that succeeds. Closing it (button or Back) tells the
     * callback nothing was done.
     */
    public void showRecordOptionOverlay(ContentData content, Activity activity, View anchor, RecordingService host,
            final RecordingActionListener callback) {
        RecordingAssetOptionsOverlay overlay = new RecordingAssetOptionsOverlay(host, callback);
        AssetOptionsOverlay.OverlayViewHolder holder = AssetOptionsOverlay.createVH(activity,
                anchor instanceof ViewGroup ? (ViewGroup) anchor : null);
        List<ContentData> subscribed = new ArrayList<>();
        List<ContentData> unsubscribed = new ArrayList<>();
        // Null assets counts as empty, which gives an overlay with both lists empty. Each asset
        // goes into exactly one list according to PurchaseChecker.isPurchased, and content order
        // is kept within each list.
        for (ContentData asset : content.assets == null ? Collections.<ContentData>emptyList() : content.assets) {
            (PurchaseChecker.isPurchased(asset) ? subscribed : unsubscribed).add(asset);
        }
        overlay.setupUI(subscribed, unsubscribed, holder, activity);
        // The flag is static on the adapter class, so a value left by an earlier overlay would
        // still apply to this one.
        RecordAssetAdapter.actionInProgress = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Only a cancel reaches the callback: the close button calls cancel() and Back cancels by
        // default, while dismiss() (from dismissDialogIfShowing() or the next showDialog()) fires
        // no cancel listener.
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onStatusChanged(false, 0);
            }
        });
        holder.mCloseButton.setOnClickListener(view -> dialog.cancel());
        dialog.setContentView(holder.view);
        showDialog(dialog);
    }

    public void dismissDialogIfShowing() {
        // The fields are cleared before dismissing, so the manager forgets the dialog even when
        // dismiss() throws, and a dismiss listener that calls back in finds no stale dialog.
        Dialog dialog = currentDialog;
        currentDialog = null;
        currentIsPinEntry = false;
        // A dialog that has already closed, such as the audio picker after a choice, is dropped
        // without a second dismiss().
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
                AnalyticsLogger.getLog().w(TAG, "Dialog window already detached: {}", e.getMessage());
            }
        }
    }

    public boolean isPINEntryDialogShowing() {
        // isShowing() is checked too, because a tracked dialog can close itself without clearing
        // the fields, as the audio picker does after a choice.
        return currentIsPinEntry && currentDialog != null && currentDialog.isShowing();
    }

    /** Asks for the PIN to switch parental controls; the callback runs when switched or closed. */
    public void showTogglePinDialog(Activity activity, Action0 callback) {
        showDialog(new TogglePinDialog(activity, callback));
    }

    /** Change PIN, first step: the current PIN. */
    public void showChangePinDialog(Activity activity) {
        showDialog(new ChangePinDialog(activity));
    }

    /** Change PIN, second step: the new PIN. */
    public void showCreatePinDialog(Activity activity) {
        showDialog(new CreatePinDialog(activity));
    }

    /** Change PIN, last step: the new PIN once more, saved when it equals createdPin. */
    public void showConfirmPinDialog(Activity activity, String createdPin) {
        showDialog(new ConfirmPinDialog(activity, createdPin));
    }

    /**
     * The audio languages of the stream playing, the one playing checked; picking one plays it.
     */
    public void showAudioOptionsDialog(Context context, AudioModel audioModel, AudioTrackPresenter presenter,
            MediaPlaybackController playbackController) {
        List<AudioTrackInfo> tracks = audioModel.getAudioTracks();
        // One display name per track at the same index, so the picked position maps straight back
        // into tracks.
        String[] names = new String[tracks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = presenter.getDisplayName(tracks.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(ClientDictionary.getInstance().getString(R.string.playback_audio_options_title))
                .setSingleChoiceItems(names, tracks.indexOf(audioModel.getActiveTrack()), (d, which) -> {
                    audioModel.selectTrack(tracks.get(which));
                    // The dialog closes itself here but stays in currentDialog until the next show
                    // or dismiss call.
                    d.dismiss();
                })
                .create();
        showDialog(dialog);
    }

    /** Asks for the parental PIN: the emitter gets true for the right PIN, false when cancelled. */
    public void showPinEntryDialog(Activity activity, SingleEmitter<Boolean> emitter) {
        // The true flag is what lets isPINEntryDialogShowing() answer true while this prompt is
        // up.
        showDialog(new PlaybackPinDialog(activity, emitter), true);
    }
}
