/*
 * Click listener for the start-over snack bar. It hides the bar first, then passes the captured
 * option model to the presenter's callback.
 */
package app.playback.resume;

import android.view.View;

import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

public final class StartOverSnackBarClickListener implements View.OnClickListener
{
  public final StartOverPresenter owner;
  public final StartOverPlaybackOptionModel option;

  public StartOverSnackBarClickListener(StartOverPresenter owner, StartOverPlaybackOptionModel option)
  {
    this.owner = owner;
    this.option = option;
  }

  @Override
  public final void onClick(View view)
  {
    owner.snackBar.hide();
    StartOverPresenter.StartOverSnackBarCallback listener = owner.snackBarListener;
    // The callback may be unset; in that case the click only hides the bar.
    if (listener != null)
    {
      listener.onSnackBarClick(option);
    }
  }
}
