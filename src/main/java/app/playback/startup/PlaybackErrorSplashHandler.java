/*
 * Error callback for playback startup that ignores the throwable and shows the splash screen
 * through the controller's startup view.
 */
package app.playback.startup;

import rx.functions.Action1;

public final class PlaybackErrorSplashHandler implements Action1<Throwable> {

    public final PlaybackStartupController controller;

    public PlaybackErrorSplashHandler(PlaybackStartupController controller) {
        this.controller = controller;
    }

    @Override
    public final void call(Throwable throwable) {
        controller.startupView.showSplashScreen();
    }
}
