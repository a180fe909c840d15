/*
 * Dialog button listener that asks the presenter to delete the given recording only on the
 * positive button; other buttons do nothing. A click while a delete is still subscribed is dropped
 * by deleteRecording.
 */
package app.playback.presenter;

import android.content.DialogInterface;

import com.symerex.client.connect.core.datasources.ContentData;

import app.dialogs.DialogManager;

/**
 * Listens to the positive button click action and deletes the recording.
 */
public final class RecordingDeleteClickListener implements DialogManager.DialogButtonListener {
  public final PlaybackErrorPresenter presenter;
  public final ContentData content;

  public RecordingDeleteClickListener(final PlaybackErrorPresenter presenter, final ContentData content) {
    super();

    this.presenter = presenter;
    this.content = content;
  }

  @Override
  public void onDialogButtonClicked(final int buttonID) {
    if (buttonID == DialogInterface.BUTTON_POSITIVE) {
      presenter.deleteRecording(content);
    }
  }
}
