package app.playback.resume;

public final class OverlayNotShownFilter implements rx.functions.Func1
{
  public final DmaPresenter.DmaPresenterOwner owner;

  public OverlayNotShownFilter(DmaPresenter.DmaPresenterOwner owner)
  {
    this.owner = owner;
  }

  @Override
  public final Object call(Object o)
  {
    return !owner.presenter.overlay.overlayShown();
  }
}
