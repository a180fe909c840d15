/*
 * Dismiss listener that deletes the recording on any dismissal when dynamic location detection was
 * off as the dialog was built; with it on, dismissing does nothing. The flag is captured at
 * construction, so a later change to the setting doesn't affect an open dialog.
 */
package app.playback.presenter;

import android.content.DialogInterface;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Deletes the recording on dismiss when dynamic location detection is disabled.
 */
public final class RecordingDeleteDismissListener implements DialogInterface.OnDismissListener {
  public final PlaybackErrorPresenter presenter;
  public final boolean locationDetectionEnabled;
  public final ContentData content;

  public RecordingDeleteDismissListener(final PlaybackErrorPresenter presenter, final boolean locationDetectionEnabled, final ContentData content) {
    super();

    this.presenter = presenter;
    this.locationDetectionEnabled = locationDetectionEnabled;
    this.content = content;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    if (!locationDetectionEnabled) {
      presenter.deleteRecording(content);
    }
  }
}
