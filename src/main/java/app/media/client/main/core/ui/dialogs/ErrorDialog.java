/*
 * Describes a user-facing error as a set of public fields that ErrorDialog.Builder fills and that
 * showNow turns into an AlertDialog. Texts are resolved twice, in build() and again in showNow, so
 * field changes made after build() still reach the screen. show() posts showNow to the main thread
 * through MessageDialog, which also picks the activity when none is given. showNow logs the error,
 * chooses the buttons from retryListener and okButtonOnly, routes dismissal to a single
 * OnErrorListener, and records an ErrorShownEvent once the dialog is up.
 */
package app.media.client.main.core.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.symerex.client.connect.core.log.event.AnalyticsEvent;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.util.NetworkUtil;
import com.sparklight.tv.platform.R;

import app.client.common.connect.core.BaseActivity;
import app.client.common.connect.core.ui.dialog.GlobalAlertManager;
import app.core.diagnostics.DiagnosticCode;
import app.dialogs.DialogManager;
import app.log.AnalyticsLogger;
import app.ui.dialog.MessageDialog;
import rx.functions.Action0;

/**
 * An error as the user sees it: a dialog with a title and message (by default the texts of its
 * ErrorType), an optional diagnostic code and one button, or Retry and Cancel when a Listener is
 * given. Built with ErrorDialog.Builder and shown on the given activity or the current one. When
 * the user dismisses it, the dismiss listener set with onErrorDismissed is told; without one (and
 * without a Retry/Cancel Listener of its own), the showing screen's BaseActivity.getOnErrorListener() is.
 */
public class ErrorDialog {

    public static final String TAG = "ErrorDialog";

    /** Told when the user has dismissed an error dialog. */
    public interface OnErrorListener {
        void onUserDismissedError(ErrorType errorType);
    }

    /**
     * Neither this nor OnErrorDismissedListener adds a method; both are accepted wherever an
     * OnErrorListener is, such as onErrorDismissed.
     */
    public interface DismissListener extends OnErrorListener {
    }

    public interface OnErrorDismissedListener extends OnErrorListener {
    }

    /** Retry and Cancel buttons; dismissing the dialog otherwise counts as Cancel. */
    public interface Listener extends OnErrorListener {
        void onRetry();

        void onCancel();

        /**
         * Dismissal counts as Cancel only when this Listener is itself the dismiss listener, set
         * with onErrorDismissed or returned by the screen; a Listener given only as buttonListener
         * reaches onCancel through the Cancel button or the cancel listener instead.
         */
        @Override
        default void onUserDismissedError(ErrorType errorType) {
            onCancel();
        }
    }

    /** Analytics event recorded when an error dialog is shown. */
    public static class ErrorShownEvent extends AnalyticsEvent {
        public static final String NAME = "Error Shown";

        /**
         * Read after resolveTexts in showNow, so message is the text the user saw; ErrorText
         * prefers analyticsText and falls back to it.
         */
        public ErrorShownEvent(ErrorDialog error) {
            super(NAME);
            put("ErrorType", error.errorType.name());
            put("ErrorCategory", error.analyticsCategory);
            put("ErrorText", error.analyticsText != null ? error.analyticsText : error.message);
            put("ErrorDetail", error.analyticsDetail);
            put("DiagnosticCode", error.diagnosticCode);
        }
    }

    public ErrorType errorType;
    /**
     * A non-null titleText wins over titleRes; 0 means no resource, so with no titleText the title
     * stays null.
     */
    public int titleRes;
    public String titleText;
    /**
     * Same precedence as the title: messageText wins, and 0 with no text leaves message null.
     */
    public int messageRes;
    public String messageText;
    /** Title and message as shown (resolved by build()). */
    public String title;
    public String message;
    /** Label of the single button; 0 = OK. */
    public int buttonRes;
    public String diagnosticCode;
    public boolean analyticsEnabled = true;
    public String analyticsCategory;
    public String analyticsText;
    public String analyticsDetail;
    public boolean cancelable = true;
    /**
     * Only logged; it changes nothing about the dialog.
     */
    public boolean sequenceError;
    public Throwable exception;
    /**
     * Turns a Retry/Cancel dialog into one OK button and makes buttonRes ignored.
     */
    public boolean okButtonOnly;
    public String logMessage;
    /**
     * When set, it alone is told of dismissal; the screen's own listener is then skipped.
     */
    public OnErrorListener onErrorListener;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * buttonAction and buttonListener are used only by the single-button dialog, not by
     * Retry/Cancel.
     */
    public Action0 buttonAction;
    public Listener retryListener;
    public DialogManager.DialogButtonListener buttonListener;
    /** The dialog of the last show(); null before. */
    public AlertDialog dialog;

    /**
     * Starts from the type's title and message resources; the text fields stay null until set.
     */
    public ErrorDialog(ErrorType errorType) {
        this.errorType = errorType;
        this.titleRes = errorType.titleRes;
        this.messageRes = errorType.messageRes;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getTitle() {
        return title;
    }

    /** The message text as shown. */
    public String getMessage() {
        return message;
    }

    public String getDiagnosticCode() {
        return diagnosticCode;
    }

    /**
     * Resolves each text by precedence: text, then resource, then null. For example titleText
     * "Sorry" with titleRes set gives "Sorry"; titleText null and titleRes 0 gives a null title.
     */
    public void resolveTexts() {
        title = titleText != null ? titleText : titleRes != 0 ? MessageDialog.text(titleRes) : null;
        message = messageText != null ? messageText : messageRes != 0 ? MessageDialog.text(messageRes) : null;
    }

    /** Shows the error on the current activity. */
    public void show() {
        show(null);
    }

    /**
     * The activity is resolved inside the posted task, so a null argument is resolved by
     * MessageDialog when the task runs rather than at call time.
     */
    public void show(final Activity activity) {
        MessageDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showNow(MessageDialog.resolveActivity(activity));
            }
        });
    }

    /**
     * Texts are resolved and the error logged before the activity check, so an error with nowhere
     * to show is still logged but records no analytics event.
     */
    public void showNow(Activity activity) {
        resolveTexts();
        AnalyticsLogger.getLog().e(TAG, "{}: {} / {} code={} sequenceError={} log={} exception={}", errorType, title,
                message, diagnosticCode, sequenceError, logMessage, exception);
        if (activity == null) {
            AnalyticsLogger.getLog().w(TAG, "No activity to show the error on");
            return;
        }
        // Picks one listener for dismissal. With onErrorListener set it is used; with only
        // retryListener set the result is null, so nobody is told beyond the Retry/Cancel
        // callbacks; with neither, a BaseActivity supplies its own and any other activity gives
        // null.
        final OnErrorListener dismissListener = onErrorListener != null || retryListener != null ? onErrorListener
                : activity instanceof BaseActivity ? ((BaseActivity) activity).getOnErrorListener() : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(MessageDialog.withDiagnosticCode(message, diagnosticCode))
                .setCancelable(cancelable);
        // With okButtonOnly the Retry/Cancel listener falls to the single-button branch, where the
        // OK button calls its onCancel.
        if (retryListener != null && !okButtonOnly) {
            builder.setPositiveButton(MessageDialog.text(R.string.dialog_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    retryListener.onRetry();
                }
            });
            builder.setNegativeButton(MessageDialog.text(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    retryListener.onCancel();
                }
            });
            // Back, possible only while cancelable, also counts as Cancel.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    retryListener.onCancel();
                }
            });
        } else {
            // A nonzero buttonRes labels the button with that string unless okButtonOnly is set;
            // otherwise the label is OK.
            int label = buttonRes != 0 && !okButtonOnly ? buttonRes : R.string.dialog_ok;
            builder.setPositiveButton(MessageDialog.text(label), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // Every callback that is set runs, in this order: the action, the
                    // DialogButtonListener with the platform's button code, then Cancel of a
                    // Retry/Cancel listener.
                    if (buttonAction != null) {
                        buttonAction.call();
                    }
                    if (buttonListener != null) {
                        buttonListener.onDialogButtonClicked(which);
                    }
                    if (retryListener != null) {
                        retryListener.onCancel();
                    }
                }
            });
        }
        // Runs on every dismissal, by a button or by cancelling: the plain dismiss listener first,
        // then the chosen OnErrorListener with this dialog's type.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(d);
                }
                if (dismissListener != null) {
                    dismissListener.onUserDismissedError(errorType);
                }
            }
        });
        // Each show replaces dialog, so it refers to the latest one only.
        dialog = builder.create();
        dialog.show();
        GlobalAlertManager.notifyAlertShown(dialog);
        // The event is recorded only after the dialog is shown, and only when analytics were not
        // turned off with noAnalytics().
        if (analyticsEnabled) {
            AnalyticsLogger.getLog().handleEvent(new ErrorShownEvent(this));
        }
    }

    /**
     * Every setter changes the one ErrorDialog held in error and returns this for chaining;
     * build() returns that same object, so later setter calls still change it.
     */
    public static class Builder {

        public final ErrorDialog error;

        public Builder(ErrorType errorType) {
            error = new ErrorDialog(errorType);
        }

        /**
         * The error's type from the exception: a SimpleException's own type (and message, when it
         * has one); an answer of the backend with an HTTP status is a server error; anything else
         * (no connection, time-out) a network error. An HTTP status gives the "NET" diagnostic code.
         */
        public Builder(Throwable throwable) {
            ErrorType type;
            String text = null;
            Integer httpCode = RestUtil.diagnosticCode(throwable);
            // A SimpleException keeps its own type even when it carries an HTTP status; the NET
            // code is still added below.
            if (throwable instanceof SimpleException) {
                type = ((SimpleException) throwable).getErrorType();
                text = throwable.getMessage();
            } else if (httpCode != null) {
                type = ErrorType.SERVER_ERROR;
            } else {
                type = ErrorType.NETWORK_ERROR;
            }
            error = new ErrorDialog(type);
            error.exception = throwable;
            // An empty exception message is ignored, so the type's message resource stays.
            if (text != null && !text.isEmpty()) {
                error.messageText = text;
            }
            if (httpCode != null) {
                // For a status of 503 this builds a DiagnosticCode with prefix "NET", aux code 503
                // and the throwable.
                diagnosticCode("NET", httpCode, throwable);
            }
        }

        /** A generic error; the text goes to the log, not to the user. */
        public Builder(String logMessage) {
            // logMessage only appears in the log line written by showNow.
            error = new ErrorDialog(ErrorType.GENERIC_ERROR);
            error.logMessage = logMessage;
        }

        /** A new dialog with everything the given one has. */
        public Builder(ErrorDialog other) {
            // Copies settings, not results: title, message and dialog are left for build() or
            // showNow to fill again. Listeners and the exception are shared by reference, and the
            // type's resources set by the constructor are overwritten right after.
            error = new ErrorDialog(other.errorType);
            error.titleRes = other.titleRes;
            error.titleText = other.titleText;
            error.messageRes = other.messageRes;
            error.messageText = other.messageText;
            error.buttonRes = other.buttonRes;
            error.diagnosticCode = other.diagnosticCode;
            error.analyticsEnabled = other.analyticsEnabled;
            error.analyticsCategory = other.analyticsCategory;
            error.analyticsText = other.analyticsText;
            error.analyticsDetail = other.analyticsDetail;
            error.cancelable = other.cancelable;
            error.sequenceError = other.sequenceError;
            error.exception = other.exception;
            error.okButtonOnly = other.okButtonOnly;
            error.logMessage = other.logMessage;
            error.onErrorListener = other.onErrorListener;
            error.onDismissListener = other.onDismissListener;
            error.buttonAction = other.buttonAction;
            error.retryListener = other.retryListener;
            error.buttonListener = other.buttonListener;
        }

        /**
         * Clears titleText because a text would otherwise win over the new resource.
         */
        public Builder title(int titleRes) {
            error.titleRes = titleRes;
            error.titleText = null;
            return this;
        }

        /**
         * Leaves titleRes in place, so title(null) falls back to the resource.
         */
        public Builder title(String title) {
            error.titleText = title;
            return this;
        }

        /**
         * Same as the title setters: the resource setter clears the text, and message(null) falls
         * back to messageRes.
         */
        public Builder message(int messageRes) {
            error.messageRes = messageRes;
            error.messageText = null;
            return this;
        }

        public Builder message(String message) {
            error.messageText = message;
            return this;
        }

        /** Label of the dialog's button. */
        public Builder button(int textRes) {
            error.buttonRes = textRes;
            return this;
        }

        /**
         * analyticsText replaces the shown message in the event's ErrorText.
         */
        public Builder analytics(String category, String text) {
            error.analyticsCategory = category;
            error.analyticsText = text;
            return this;
        }

        public Builder analytics(String category, String text, String detail) {
            analytics(category, text);
            error.analyticsDetail = detail;
            return this;
        }

        /** Showing this error records no analytics event. */
        public Builder noAnalytics() {
            error.analyticsEnabled = false;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            error.cancelable = cancelable;
            return this;
        }

        /** The code shown under the message; null or empty shows none. */
        public Builder diagnosticCode(String diagnosticCode) {
            error.diagnosticCode = diagnosticCode == null || diagnosticCode.isEmpty() ? null : diagnosticCode;
            return this;
        }

        public Builder diagnosticCode(DiagnosticCode diagnosticCode) {
            // A null DiagnosticCode clears any code set before, such as the NET code from the
            // Throwable constructor.
            return diagnosticCode(diagnosticCode == null ? null : diagnosticCode.build());
        }

        public Builder diagnosticCode(String prefix, int auxCode, Throwable throwable) {
            return diagnosticCode(new DiagnosticCode(prefix).withAuxCode(auxCode).withError(throwable).build());
        }

        /** Marks an error of the start-up sequence (logged with the error). */
        public Builder sequenceError() {
            error.sequenceError = true;
            return this;
        }

        /** The exception behind the error, logged with it. */
        public Builder exception(Throwable throwable) {
            error.exception = throwable;
            return this;
        }

        /** One OK button, even when Retry and Cancel were asked for. */
        public Builder useOkButtonOnly() {
            error.okButtonOnly = true;
            return this;
        }

        /** When the device is offline, the error is shown as a network error. */
        public Builder possibleNetworkError(Context context) {
            // The check happens when this is called, not when the dialog is shown. When offline it
            // replaces the type and both texts set earlier, but a title or message set after this
            // call still applies; the diagnostic code is kept.
            if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
                error.errorType = ErrorType.NETWORK_ERROR;
                error.titleRes = ErrorType.NETWORK_ERROR.titleRes;
                error.titleText = null;
                error.messageRes = ErrorType.NETWORK_ERROR.messageRes;
                error.messageText = null;
            }
            return this;
        }

        /**
         * Replaces the screen's listener as the one told of dismissal.
         */
        public Builder onErrorDismissed(OnErrorListener listener) {
            error.onErrorListener = listener;
            return this;
        }

        public Builder onDismissListener(DialogInterface.OnDismissListener listener) {
            error.onDismissListener = listener;
            return this;
        }

        /** Run when the dialog's button is pressed. */
        public Builder buttonListener(Action0 action) {
            error.buttonAction = action;
            return this;
        }

        /** Retry and Cancel buttons. */
        public Builder buttonListener(Listener listener) {
            // Also leaves dismissal telling no OnErrorListener unless onErrorDismissed is set as
            // well.
            error.retryListener = listener;
            return this;
        }

        /**
         * Receives the platform's code of the pressed button, which in this dialog is always the
         * positive one.
         */
        public Builder buttonListener(DialogManager.DialogButtonListener listener) {
            error.buttonListener = listener;
            return this;
        }

        /** The error with its texts resolved, to show later. */
        public ErrorDialog build() {
            // showNow resolves again, so this result reflects the fields as they are now.
            error.resolveTexts();
            return error;
        }

        /**
         * Needs no build() first: showNow resolves the texts itself.
         */
        public void show() {
            error.show();
        }

        public void show(Activity activity) {
            error.show(activity);
        }
    }
}
