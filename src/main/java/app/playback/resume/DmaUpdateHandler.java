/*
 * Rx callback that ignores its argument and calls the presenter's onDmaUpdated only when
 * isDmaUpdatedAfterFg on the location manager returns true.
 */
package app.playback.resume;

import app.di.location.IpLocationManager;

public final class DmaUpdateHandler implements rx.functions.Action1<Object>
{
  public final DmaPresenter owner;
  public final IpLocationManager dmaState;

  public DmaUpdateHandler(DmaPresenter owner, IpLocationManager dmaState)
  {
    this.owner = owner;
    this.dmaState = dmaState;
  }

  @Override
  public final void call(Object locationChange)
  {
    if (dmaState.isDmaUpdatedAfterFg())
    {
      owner.onDmaUpdated();
    }
  }
}
