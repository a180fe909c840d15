/*
 * Only its Builder is usable, and it takes everything from MessageDialog.Builder; the private
 * constructor keeps the outer class from being instantiated.
 */
package app.core.ui.alert;

import app.ui.dialog.MessageDialog;

/**
 * A message dialog that asks the user to take note (one OK button unless set otherwise).
 */
public final class ConfirmationDialog {

    public static class Builder extends MessageDialog.Builder {
    }

    private ConfirmationDialog() {
    }
}
