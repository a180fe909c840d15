/*
 * Applies the PIN dialog theme and records the activity as owner, so getOwnerActivity returns it.
 */
package app.core.ui;

import android.app.Activity;
import android.app.Dialog;

import com.sparklight.tv.platform.R;

/**
 * Base of the app's full-screen dialogs (the parental PIN screens): a dialog over the given
 * activity, without a title bar, that names itself for analytics like the screens do.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity, R.style.PinDialogTheme);
        setOwnerActivity(activity);
    }

    /** The dialog's name in analytics; by default its class name. */
    public String getScreenName() {
        // An anonymous subclass yields an empty string here; a subclass may override this to
        // report another name.
        return getClass().getSimpleName();
    }
}
