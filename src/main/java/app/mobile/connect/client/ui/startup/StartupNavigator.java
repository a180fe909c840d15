/*
 * Each call builds its own PlaybackStartupController for the owner and view and returns the
 * resulting Subscription. The caller holds that subscription to unsubscribe from it.
 */
package app.mobile.connect.client.ui.startup;

import androidx.fragment.app.FragmentActivity;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.playback.startup.PlaybackErrorSplashHandler;
import app.playback.startup.PlaybackStartAction;
import app.playback.startup.PlaybackStartupController;
import rx.Subscription;

/**
 * Starts playback on a screen without the user choosing what: a given request (resume), or the
 * channel watched last / the first one available.
 */
public class StartupNavigator {

    public final FragmentActivity owner;
    public final StartupView view;

    public StartupNavigator(FragmentActivity owner, StartupView view) {
        this.owner = owner;
        this.view = view;
    }

    public Subscription startPlayback(PlaybackRequest request) {
        // Emissions go to PlaybackStartAction and errors to PlaybackErrorSplashHandler, both given
        // this controller.
        PlaybackStartupController controller = new PlaybackStartupController(owner, view);
        return controller.startPlayback(request)
                .subscribe(new PlaybackStartAction(controller), new PlaybackErrorSplashHandler(controller));
    }

    public Subscription playMostRecentChannelOrFirstAvailable() {
        // Here the controller subscribes itself and returns its subscription.
        return new PlaybackStartupController(owner, view).tuneInitialChannel(true);
    }
}
