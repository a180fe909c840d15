package app.playback.startup;

import rx.functions.Action1;

public final class PlaybackErrorSplashHandler implements Action1 {

    public final PlaybackStartupController controller;

    public PlaybackErrorSplashHandler(PlaybackStartupController controller) {
        this.controller = controller;
    }

    /**
     * The error itself is ignored; any failure shows the splash screen.
     */
    @Override
    public final void call(Object throwable) {
        controller.startupView.showSplashScreen();
    }
}
