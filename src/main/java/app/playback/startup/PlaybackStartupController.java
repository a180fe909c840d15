/*
 * Owns the player of a start-up screen. startPlayback builds a PlayerController on the main thread
 * when subscribed, hands it to the view and opens the request, then waits through
 * MediaSessionListener for the session to play or fail. tuneInitialChannel loads the line-up and
 * lets InitialPlaybackResolver turn the chosen channel into a playback Completable. The result
 * goes to PlaybackStartAction on success or PlaybackErrorSplashHandler on failure.
 */
package app.playback.startup;

import androidx.fragment.app.FragmentActivity;

import app.media.client.main.screens.playback.PlayerController;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.mobile.connect.client.ui.startup.StartupView;
import app.recording.actions.RecordingService;
import app.tv.client.shared.core.media.PlaybackManager;
import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Starts playback on its own on a player screen (a details screen with a player): a given request,
 * or the initial channel (InitialPlaybackResolver and the steps after it). Failure shows the
 * screen's splash error (PlaybackErrorSplashHandler).
 */
public class PlaybackStartupController {

    public final FragmentActivity owner;
    public StartupView startupView;
    public StartupChecksListener checksListener;
    public PlayerController playerController;

    public PlaybackStartupController(FragmentActivity owner, StartupView view) {
        this.owner = owner;
        this.startupView = view;
    }

    /** Opens the player of the screen on the request; completes once it plays, fails if it cannot. */
    public Completable startPlayback(PlaybackRequest request) {
        // defer makes every subscription create a new player, and subscribeOn runs that work on
        // the main thread.
        return Completable.defer(() -> {
            // The activity must implement both PlayerController.PlayerListener and
            // RecordingService, or these casts throw.
            playerController = new PlayerController(owner, (PlayerController.PlayerListener) owner, (RecordingService) owner);
            startupView.onPlayerCreated(playerController);
            playerController.initPlayer(request);
            // Without a media session no state can be observed, so the Completable fails right
            // away.
            if (PlaybackManager.getInstance().getMediaControllerCompat() == null) {
                return Completable.error(new IllegalStateException("the player has no media session"));
            }
            return Completable.create(new MediaSessionListener(PlaybackManager.getInstance().getMediaControllerCompat()));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** Plays the channel watched last, else the first available; useInitialChannel checks its rating first. */
    public Subscription tuneInitialChannel(boolean useInitialChannel) {
        // The caller owns the returned subscription; the controller keeps no reference to it.
        return ChannelStartupHelper.acquireInitialChannel()
                .flatMapCompletable(new InitialPlaybackResolver(this, useInitialChannel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaybackStartAction(this), new PlaybackErrorSplashHandler(this));
    }
}
