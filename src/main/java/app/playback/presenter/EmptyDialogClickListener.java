/*
 * Stateless singleton button listener that does nothing. It serves dialogs whose clicks need no
 * action.
 */
package app.playback.presenter;

import app.dialogs.DialogManager;

public final class EmptyDialogClickListener implements DialogManager.DialogButtonListener {
  public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

  @Override
  public void onDialogButtonClicked(final int buttonId) {
  }
}
