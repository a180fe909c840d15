/*
 * Runnable that lifts a blackout from the controller's video target. If the target exposes a view
 * container and a blackout view exists, the view is removed and the controller's reference is
 * cleared. Otherwise, if the target exposes a surface, transparent is drawn over that surface's
 * canvas.
 */
package app.playback.presenter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import app.log.AnalyticsLogger;

/**
 * Clean up the blackout view.
 */
public final class BlackoutViewCleaner implements Runnable {
  public final PlaybackController controller;

  public BlackoutViewCleaner(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    final RelativeLayout relativeLayout = controller.videoTarget.asVideoView();
    final Surface surface = controller.videoTarget.asSurface();
    final View blackoutView = controller.blackoutView;

    // Blackout view is removed from its parent and dropped.
    if (blackoutView != null && relativeLayout != null) {
      relativeLayout.removeView(blackoutView);
      // Nulling the field matters because other code tests it. ResumePlaybackTask refuses to
      // resume while blackoutView is set.
      controller.blackoutView = null;

      AnalyticsLogger.getLog().d(PlaybackController.TAG, "blackout view is cleaned");
    } else if (surface != null) {
      // Clear the surface.
      final Canvas canvas = surface.lockCanvas(null);

      // This branch runs whenever the first one is skipped and a surface exists. That includes a
      // layout that is present with no blackout view.
      canvas.drawColor(Color.TRANSPARENT);

      surface.unlockCanvasAndPost(canvas);
    }
  }
}
