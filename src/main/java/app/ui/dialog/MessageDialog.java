/*
 * Shows informational and confirmation AlertDialogs from any thread. A Builder collects texts,
 * buttons and listeners. show() moves to the main thread, picks a live activity through
 * resolveActivity, and then showNow builds, shows and finishes setting up the dialog. Resource
 * texts are read only when the dialog is shown, and every button click reaches one listener as a
 * DialogInterface button constant.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.util.NetworkUtil;
import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;
import app.core.diagnostics.DiagnosticCode;
import app.dialogs.DialogManager;
import app.log.AnalyticsLogger;

/**
 * Informational and confirmation dialogs. A Builder collects title, message, diagnostic code and
 * buttons and shows an AlertDialog on the given activity, or on the current one. Texts given as
 * resource ids are read from the client dictionary. Without buttons(...) or positiveButtonText(...)
 * the dialog has one OK button.
 */
public class MessageDialog {

    public static final String TAG = "MessageDialog";

    /** No button in that place (buttons(..) arguments). */
    public static final int NO_BUTTON = -1;

    /** The texts shown in dialogs, from the client dictionary. */
    public static String text(int resId) {
        return ClientDictionary.getInstance().getString(resId);
    }

    /** The given activity, else the current one; null when neither can show a window. */
    public static Activity resolveActivity(Activity activity) {
        // Only the first non-null candidate is checked: a finishing activity that was passed in
        // yields null even when the current activity could host the dialog.
        Activity target = activity != null ? activity : AppManager.getCurrentActivity();
        if (target == null || target.isFinishing() || target.isDestroyed()) {
            return null;
        }
        return target;
    }

    /** Runs the action on the main thread: at once when already there, else posted. */
    public static void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            // A new Handler on the main looper queues the action, so from a background thread the
            // dialog is not yet up when show returns.
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /** The message with the diagnostic code line under it (either may be empty). */
    public static String withDiagnosticCode(String message, String diagnosticCode) {
        // TextUtils.isEmpty treats null and "" alike, so a missing code returns the message
        // unchanged, even when the message is null.
        if (TextUtils.isEmpty(diagnosticCode)) {
            return message;
        }
        String codeLine = ClientDictionary.getInstance().getString(R.string.dialog_diagnostic_code, diagnosticCode);
        // For example, message "Failed" with code "E1" gives "Failed", a blank line, then the
        // dictionary's code line; with no message the code line stands alone.
        return TextUtils.isEmpty(message) ? codeLine : message + "\n\n" + codeLine;
    }

    /** Makes each button of a shown dialog grow while it has focus (remote and keyboard use). */
    public static void makeButtonsZoomable(AlertDialog dialog) {
        // Buttons exist only once the dialog is shown, so this runs after show(); a button the
        // dialog lacks comes back null and is skipped.
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        for (int w : which) {
            Button button = dialog.getButton(w);
            if (button != null) {
                button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Focus grows the button to 110% over 150 ms, and losing focus animates it
                        // back to full size; scaling leaves the layout unchanged, so neighbouring
                        // buttons don't move.
                        float scale = hasFocus ? 1.1f : 1f;
                        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
                    }
                });
            }
        }
    }

    /**
     * Each showNow builds a fresh AlertDialog from the current field values, so the same builder
     * can be shown again.
     */
    public static class Builder {
        public int titleRes;
        public String title;
        public int messageRes;
        public String message;
        public String diagnosticCode;
        /** Text of the positive button: 0 = OK, NO_BUTTON = none. */
        public int positiveButtonRes;
        /** Text of the negative button: NO_BUTTON = none. */
        public int negativeButtonRes = NO_BUTTON;
        /** The button (DialogInterface.BUTTON_*) that takes the focus; 0 = the dialog's choice. */
        public int defaultButton;
        /**
         * When true, the buttons get focus scaling right after the dialog is shown.
         */
        public boolean zoomableButton;
        /**
         * False also stops Back from closing the dialog and overrides cancelOnTouchOutside.
         */
        public boolean cancelable = true;
        public boolean cancelOnTouchOutside = true;
        public boolean okButtonOnly;
        /**
         * Receives the which value of every button click; without it the buttons only close the
         * dialog.
         */
        public DialogManager.DialogButtonListener buttonListener;
        /**
         * Called however the dialog closes: by a button, by Back or by an outside touch.
         */
        public DialogInterface.OnDismissListener onDismissListener;
        /** Written to the log when the dialog is shown (what went wrong, for support). */
        public String logMessage;
        /** The dialog of the last show(); null before. */
        public AlertDialog dialog;

        /**
         * Starts with no title or message and, through the field defaults, a single OK button.
         */
        public Builder() {
        }

        /** A generic error (its title and text); the given text goes to the log, not to the user. */
        public Builder(String logMessage) {
            // Goes through title(int) and message(int), so a later title or message call replaces
            // the generic texts while the log message stays.
            this.logMessage = logMessage;
            title(ErrorType.GENERIC_ERROR.titleRes);
            message(ErrorType.GENERIC_ERROR.messageRes);
        }

        /**
         * Setting a resource clears the string and vice versa, so the last title call wins.
         */
        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            this.title = null;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            this.titleRes = 0;
            return this;
        }

        /**
         * As with title, only the last message call counts.
         */
        public Builder message(int messageRes) {
            this.messageRes = messageRes;
            this.message = null;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            this.messageRes = 0;
            return this;
        }

        /** The code shown under the message; null or empty shows none. */
        public Builder diagnosticCode(String diagnosticCode) {
            this.diagnosticCode = diagnosticCode;
            return this;
        }

        public Builder diagnosticCode(DiagnosticCode diagnosticCode) {
            // The code text is rendered once, here, not when the dialog is shown.
            this.diagnosticCode = diagnosticCode == null ? null : diagnosticCode.build();
            return this;
        }

        public Builder positiveButtonText(int textRes) {
            this.positiveButtonRes = textRes;
            return this;
        }

        public Builder negativeButtonText(int textRes) {
            this.negativeButtonRes = textRes;
            return this;
        }

        /**
         * The positive and negative button texts (NO_BUTTON = no such button) and the button
         * (DialogInterface.BUTTON_*) that has the focus when the dialog opens.
         */
        public Builder buttons(int positiveRes, int defaultWhich, int negativeRes) {
            // For example, buttons(yesRes, BUTTON_NEGATIVE, noRes) shows both buttons with the
            // negative one focused. NO_BUTTON as positiveRes leaves only the negative button,
            // while 0 there still gives OK.
            this.positiveButtonRes = positiveRes;
            this.defaultButton = defaultWhich;
            this.negativeButtonRes = negativeRes;
            return this;
        }

        public Builder zoomableButton(boolean zoomable) {
            this.zoomableButton = zoomable;
            return this;
        }

        public Builder buttonListener(DialogManager.DialogButtonListener listener) {
            this.buttonListener = listener;
            return this;
        }

        public Builder onDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        /** One OK button, whatever buttons were asked for. */
        public Builder useOkButtonOnly() {
            this.okButtonOnly = true;
            return this;
        }

        /** When the device is offline, the dialog tells of the lost connection instead. */
        public Builder possibleNetworkError(Context context) {
            // A null context skips the check. Only the title and message are swapped, so a title
            // or message call made afterwards overrides them; the diagnostic code and buttons
            // remain.
            if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
                title(ErrorType.NETWORK_ERROR.titleRes);
                message(ErrorType.NETWORK_ERROR.messageRes);
            }
            return this;
        }

        public String resolveTitle() {
            // The string comes first, then the dictionary text of the resource; the result is null
            // when neither was set.
            return title != null ? title : titleRes != 0 ? text(titleRes) : null;
        }

        public String resolveMessage() {
            return message != null ? message : messageRes != 0 ? text(messageRes) : null;
        }

        /** Shows the dialog on the current activity. */
        public void show() {
            // A null activity makes resolveActivity fall back to the current one.
            show(null);
        }

        public void show(final Activity activity) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is resolved inside the queued action, so its state is checked
                    // just before the dialog appears, not when show was called.
                    showNow(resolveActivity(activity));
                }
            });
        }

        public void showNow(Activity activity) {
            // Logged before the activity check, so the reason is recorded even when no dialog can
            // appear.
            if (logMessage != null) {
                AnalyticsLogger.getLog().e(TAG, logMessage);
            }
            if (activity == null) {
                AnalyticsLogger.getLog().w(TAG, "No activity to show the dialog on: {}", resolveTitle());
                return;
            }
            // showNow doesn't switch threads; show() calls it on the main thread, and a direct
            // caller must already be on it.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(resolveTitle())
                    .setMessage(withDiagnosticCode(resolveMessage(), diagnosticCode))
                    .setCancelable(cancelable);
            // One listener serves all buttons; which is the DialogInterface.BUTTON_* constant of
            // the button pressed.
            DialogInterface.OnClickListener clicks = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (buttonListener != null) {
                        buttonListener.onDialogButtonClicked(which);
                    }
                }
            };
            // A positive text of 0 means OK, okButtonOnly forces OK over any other choice, and
            // NO_BUTTON drops the button. For example, the defaults (0 and NO_BUTTON) give a
            // single OK button.
            if (okButtonOnly || positiveButtonRes == 0) {
                builder.setPositiveButton(text(R.string.dialog_ok), clicks);
            } else if (positiveButtonRes != NO_BUTTON) {
                builder.setPositiveButton(text(positiveButtonRes), clicks);
            }
            // A negative button needs a real resource: NO_BUTTON and 0 both leave it out, and
            // okButtonOnly suppresses it.
            if (!okButtonOnly && negativeButtonRes != NO_BUTTON && negativeButtonRes != 0) {
                builder.setNegativeButton(text(negativeButtonRes), clicks);
            }
            if (onDismissListener != null) {
                builder.setOnDismissListener(onDismissListener);
            }
            // Replaced on each successful showNow; when no activity was found the early return
            // leaves the previous value in place.
            dialog = builder.create();
            // An outside touch closes only a cancelable dialog, whatever cancelOnTouchOutside
            // says.
            dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
            dialog.show();
            if (zoomableButton) {
                makeButtonsZoomable(dialog);
            }
            // Focus is requested after show() for the same reason as zooming; a which the dialog
            // lacks, such as the negative button when none was added, is ignored.
            if (defaultButton != 0) {
                Button focused = dialog.getButton(defaultButton);
                if (focused != null) {
                    focused.requestFocus();
                }
            }
        }
    }

    /** A title, a message and an OK button (or the buttons asked for), to confirm or inform. */
    public static class ConfirmationDialogBuilder extends Builder {
    }
}
