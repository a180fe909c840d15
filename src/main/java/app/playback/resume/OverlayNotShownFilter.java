/*
 * Rx filter that lets any event through, whatever its value, only while the owner's presenter
 * reports its overlay as not shown.
 */
package app.playback.resume;

public final class OverlayNotShownFilter implements rx.functions.Func1<Object, Boolean>
{
  public final DmaPresenter.DmaPresenterOwner owner;

  public OverlayNotShownFilter(DmaPresenter.DmaPresenterOwner owner)
  {
    this.owner = owner;
  }

  @Override
  public final Boolean call(Object locationChange)
  {
    return !owner.presenter.overlay.overlayShown();
  }
}
