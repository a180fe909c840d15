/*
 * Attached to the username field, it consumes the three ways a keyboard can signal the end of that
 * field and passes every other action on.
 */
package lib.client.base.connect.mobile.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.symerex.client.connect.mobile.login.UsernamePasswordLoginActivity;

/** The keyboard's Next (or Enter) on the username field moves on to the password field. */
public class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final UsernamePasswordLoginActivity activity;

    public LoginEditorActionListener(UsernamePasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME_NULL and a KEYCODE_ENTER event come from Enter keys. event is null for soft-keyboard
        // actions, hence the null check before reading its key code.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.mPasswordView.requestFocus();
            return true;
        }
        // Returning false leaves other actions, such as Done, to the system's usual handling.
        return false;
    }
}
