/*
 * Connects an error dialog to an error state: retry runs that state's retry action, and cancel
 * does nothing.
 */
package recordings.observers

import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.tv.client.connect.core.recording.ManageRecordingsViewModel.ErrorState

class ErrorRetryListener(private val error: ErrorState) : ErrorDialog.Listener {
  override fun onRetry() {
    error.retryAction.call()
  }

  override fun onCancel() {
  }
}
