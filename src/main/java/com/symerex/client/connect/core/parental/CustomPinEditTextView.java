/*
 * Every constructor runs init, which sets a numeric password input type, caps the length at
 * PIN_LENGTH and watches the text. The watcher fires after each edit, so the listener hears the
 * PIN whenever the text reaches exactly four digits, whether typed, pasted or set from code.
 */
package com.symerex.client.connect.core.parental;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The entry field of a parental PIN: four hidden digits. Once the fourth digit is typed the
 * listener gets the PIN.
 */
public class CustomPinEditTextView extends AppCompatEditText {

    public static final int PIN_LENGTH = 4;

    /** Told the PIN once all its digits are typed. */
    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    public OnPinEnteredListener onPinEnteredListener;

    public CustomPinEditTextView(Context context) {
        super(context);
        init();
    }

    public CustomPinEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPinEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter truncates longer input, so the text never passes four digits and the
        // check below can match only at the fourth.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A listener set after four digits are already in is not told until the text
                // changes again; deleting and retyping one digit reports the PIN again.
                if (s.length() == PIN_LENGTH && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }

    /** Focuses the field and opens the soft keyboard on it. */
    public void showKeyBoard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then only focus is requested; SHOW_IMPLICIT marks
        // the request as not made explicitly by the user, so the system may decline it.
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
