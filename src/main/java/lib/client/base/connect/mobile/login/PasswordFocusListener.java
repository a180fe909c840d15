/*
 * Reads the drawable from the activity's password field on each focus change instead of caching
 * it, so a drawable set later is the one affected.
 */
package lib.client.base.connect.mobile.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.symerex.client.connect.mobile.login.UsernamePasswordLoginActivity;

/** The password field's clear button (its right-hand drawable) shows only while the field has focus. */
public class PasswordFocusListener implements View.OnFocusChangeListener {

    public final UsernamePasswordLoginActivity activity;

    public PasswordFocusListener(UsernamePasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right one; it
        // is null when none is set, hence the check.
        Drawable clearButton = activity.mPasswordView.getCompoundDrawables()[2];
        if (clearButton != null) {
            clearButton.setVisible(hasFocus, false);
        }
    }
}
