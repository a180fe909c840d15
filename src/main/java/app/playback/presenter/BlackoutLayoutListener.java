/*
 * Layout-change listener that draws the controller's blackout view into a given Surface once that
 * view has been laid out. It removes itself on its first match, so later layout passes don't
 * redraw.
 */
package app.playback.presenter;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.View;

public class BlackoutLayoutListener implements View.OnLayoutChangeListener {
  public final Surface surface;

  public final PlaybackController controller;

  public BlackoutLayoutListener(final PlaybackController controller, final Surface surface) {
    super();

    this.controller = controller;
    this.surface = surface;
  }

  @Override
  public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
    // Layout changes of any other view are ignored. The check compares against the controller's
    // current blackoutView, so if that field has been cleared or replaced, nothing is drawn.
    if (v == controller.blackoutView) {
      // Once the blackout view is laid out, draw it into the surface.
      final Canvas canvas = surface.lockCanvas(null);

      // Unregistering here makes the draw one-shot. The locked canvas is posted right after the
      // view draws into it, so lockCanvas and unlockCanvasAndPost stay paired.
      v.removeOnLayoutChangeListener(this);
      controller.blackoutView.draw(canvas);
      surface.unlockCanvasAndPost(canvas);
    }
  }
}
