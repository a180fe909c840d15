/*
 * Ties a player's playback to the work that runs beside it. onPlaybackStarted makes this watcher
 * the static active one and stops any other. It then hides the splash, starts the standby timer
 * and fetches the start-over options for the programme playing. onUserInteraction reaches only the
 * active watcher's timer, and onPlaybackEnded saves the item and its position before calling stop.
 * stop undoes the start: it stops the timer, drops the fetch, hides the snack bar and clears
 * active.
 */
package app.playback.startup;

import android.view.ViewGroup;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import app.media.client.main.screens.playback.PlayerController;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.playback.resume.StartOverPresenter;
import app.tv.client.shared.core.media.PlaybackManager;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.tv.client.shared.core.media.session.MediaPlayerSession;
import rx.Subscription;

/**
 * What goes with a player's playback on its screen: the start-up splash leaves and the standby
 * timer runs while it plays, the start-over offer is fetched for the programme (the session keeps
 * the options), and when it ends what played is kept with its position for the next resume.
 */
public class PlaybackWatcher implements StartOverPresenter.StartOverSnackBarCallback {

    /** The watcher of the playback running; the app plays one thing at a time. */
    public static PlaybackWatcher active;

    public final PlayerController player;
    public final StandbyTimerController standbyTimer;
    public StartOverPresenter startOverPresenter;
    public Subscription startOverSubscription;

    public PlaybackWatcher(PlayerController player) {
        this.player = player;
        // When the standby countdown runs out, playback ends through the player's finishPlayback.
        this.standbyTimer = new StandbyTimerController(player.activity, player::finishPlayback);
    }

    public void onPlaybackStarted() {
        // Only one watcher is active. A watcher left running by earlier playback has its timer and
        // fetch stopped before this one takes over.
        if (active != null && active != this) {
            active.stop();
        }
        active = this;
        ViewGroup container = player.activity.findViewById(R.id.playback_fragment_container);
        MarketingTileController.hideSplash(container);
        standbyTimer.refreshStandbyTimer();
        MediaPlayerSession session = PlaybackManager.getInstance().getMobiMediaSession();
        PlaybackSessionModel model = session != null ? session.getPlaybackSessionModel() : null;
        if (model != null && container != null) {
            // The presenter is made once, on the first start that has both a session model and a
            // container, and is reused for later programmes.
            if (startOverPresenter == null) {
                startOverPresenter = new StartOverPresenter(container, this);
            }
            // A fetch still running for the previous programme is dropped, so only the current
            // programme's options arrive.
            MediaPlayerSession.unsubscribe(startOverSubscription);
            startOverSubscription = startOverPresenter.fetchStartoverOptions(model.getCurrentPlayingProgram(), session);
        }
    }

    /** The user touched the screen (Activity.onUserInteraction): the standby timer starts again. */
    public static void onUserInteraction() {
        if (active != null) {
            active.standbyTimer.onUserInteraction();
        }
    }

    public void onPlaybackEnded(long positionSecs) {
        PlaybackSessionModel model = PlaybackManager.getInstance().getCurrentPlaybackSessionModel();
        if (model != null && model.getCurrentPlayingItem() != null) {
            // The position is clamped at zero and turned into milliseconds: 125 s gives 125000,
            // and -3 gives 0.
            UserExperienceModel.save(model.getCurrentPlayingItem(),
                    model.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE, Math.max(0L, positionSecs) * 1000L);
        }
        stop();
    }

    public void stop() {
        standbyTimer.stop();
        MediaPlayerSession.unsubscribe(startOverSubscription);
        if (startOverPresenter != null) {
            startOverPresenter.snackBar.hide();
        }
        // A watcher that another has already replaced leaves the new active one in place.
        if (active == this) {
            active = null;
        }
    }

    /** The start-over offer was taken: the programme on air plays again from its start. */
    @Override
    public void onSnackBarClick(StartOverPlaybackOptionModel option) {
        PlaybackSessionModel model = PlaybackManager.getInstance().getCurrentPlaybackSessionModel();
        if (model != null) {
            player.initPlayer(new PlaybackRequest(model.getCurrentPlayingProgram()).forceCatchupPlayback(true));
        }
    }
}
