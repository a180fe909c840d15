/*
 * Rx action that, each time it runs, hides the modal spinner on the resume presenter's view.
 */
package app.playback.resume;

public final class HideSpinnerAction implements rx.functions.Action0
{
  public final ResumePresenter presenter;

  public HideSpinnerAction(ResumePresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public final void call()
  {
    presenter.view.hideModalSpinner();
  }
}
