/*
 * Plays requests in one player fragment that is created on the first initPlayer and reused until
 * playback ends. The fragment reports back through the PlaybackListener methods below: mode
 * changes resize the container and show or hide the action bar, and start, error and end go to the
 * watcher and then to the screen's listener. The fragment and request fields are shared by all
 * methods. onPlaybackEnded clears both, so the next initPlayer builds a new fragment, and until
 * then back presses, rotations and position queries do nothing. The screen must forward its back
 * presses and configuration changes for them to reach the player.
 */
package app.media.client.main.screens.playback;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.params.PlaybackConfiguration;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.playback.startup.PlaybackWatcher;
import app.recording.actions.RecordingService;

/**
 * Hosts the player on a screen: puts a MobilePlaybackFragment into the screen's
 * R.id.playback_fragment_container, starts requests in it, sizes the container for the inline and
 * full-screen player, and tells the screen when playback starts, fails and ends.
 */
public class PlayerController implements MobilePlaybackFragment.PlaybackListener {

    /** What the hosting screen hears of playback. */
    public interface PlayerListener {
        void onPlaybackStarted();

        void onPlaybackError();

        /** Playback ended at lastPosition of duration (seconds; -1 when unknown). */
        void onPlaybackEnded(long lastPosition, long duration);
    }

    public final FragmentActivity activity;
    public final PlayerListener listener;
    public final RecordingService uiDelegate;
    public MobilePlaybackFragment fragment;
    /** The request playing now; null before the first and after the end. */
    public PlaybackRequest request;
    /** Standby timer, start-over offer and the last content kept, with the playback. */
    public final PlaybackWatcher watcher;

    /**
     * The watcher is created once per controller and gets this controller, so it lives as long as
     * the controller does.
     */
    public PlayerController(FragmentActivity activity, PlayerListener listener, RecordingService uiDelegate) {
        this.activity = activity;
        this.listener = listener;
        this.uiDelegate = uiDelegate;
        this.watcher = new PlaybackWatcher(this);
    }

    /** Opens the player in the screen's container (once) and plays the request in it. */
    public void initPlayer(PlaybackRequest request) {
        // The request is stored before playback starts so that onPlaybackEnded can save progress
        // under this request's content.
        this.request = request;
        // The fragment is null only before the first request and after an end, so a second request
        // while playing reuses the same player.
        if (fragment == null) {
            fragment = new MobilePlaybackFragment();
            // commitNow adds the fragment synchronously, so it is attached before the listener,
            // delegate and startPlayback calls below.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.playback_fragment_container, fragment, MobilePlaybackFragment.TAG)
                    .commitNow();
        }
        // The listener and delegate are set on every call, for a new fragment and a reused one
        // alike.
        fragment.setListener(this);
        fragment.setRecordingUIDelegate(uiDelegate);
        fragment.startPlayback(request, new PlaybackConfiguration(request));
    }

    /** True when the player took the back press (full screen goes inline or ends). */
    public boolean onBackPressed() {
        // The checks short-circuit: with no fragment, or one not attached, this returns false and
        // the screen handles back itself.
        return fragment != null && fragment.isAdded() && fragment.onBackPressed();
    }

    /** Turning the device to landscape makes the inline player full screen. */
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the inline-to-landscape change acts here; turning back to portrait leaves the mode
        // as it is.
        if (fragment != null && fragment.isAdded() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && fragment.getCurrentPlaybackMode() == MobilePlaybackFragment.PlaybackMode.INLINE) {
            fragment.switchToFullScreenMode();
        }
    }

    public void finishPlayback() {
        // Does nothing when no player is attached.
        if (fragment != null && fragment.isAdded()) {
            fragment.finishPlayback();
        }
    }

    /** The player's position in the content (seconds), 0 when it does not play that content. */
    public long getCurrentPlayerSeekPosition(String contentId) {
        // Negative positions are clamped: -1 from the fragment becomes 0.
        return fragment != null && fragment.isAdded() ? Math.max(0L, fragment.getMediaSeekPosition(contentId)) : 0L;
    }

    // MobilePlaybackFragment.PlaybackListener

    @Override
    public void onInline() {
        // The inline height is a pixel size from the dimension resource, so setContainerHeight
        // sets the header to wrap its content.
        setContainerHeight(activity.getResources().getDimensionPixelSize(R.dimen.inline_player_height));
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void onFullScreen() {
        // MATCH_PARENT also makes setContainerHeight stretch the header to the screen.
        setContainerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void enableScreenOrientation(boolean enable) {
        // Enabled lets the sensor rotate the screen, which onConfigurationChanged then turns into
        // full screen; disabled locks to portrait.
        activity.setRequestedOrientation(enable ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPlaybackStarted() {
        // The watcher hears of the start before the screen does.
        watcher.onPlaybackStarted();
        listener.onPlaybackStarted();
    }

    @Override
    public void onError() {
        listener.onPlaybackError();
    }

    /**
     * The player is taken off the screen, where playback ended is kept for the content (its
     * watched progress), and the screen hears it.
     */
    @Override
    public void onPlaybackEnded(long seekPositionSecs, long mediaDurationSecs) {
        // Progress is saved only with a request that has content and a known position. For
        // example, an end at 754 s is saved, but an end at -1 is skipped, so the stored position
        // stays as it was.
        if (request != null && request.content != null && seekPositionSecs >= 0) {
            AppManager.getModels().getPrefDataModel().setLastPlayedPositionSeconds(request.content.getId(), seekPositionSecs);
        }
        // The request is cleared before the watcher and the screen hear the end, so neither sees
        // it as current.
        request = null;
        watcher.onPlaybackEnded(seekPositionSecs);
        // commitAllowingStateLoss lets the removal run even after the activity saved its state,
        // where commit would throw; a destroyed activity gets no transaction.
        if (fragment != null && !activity.isDestroyed()) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // With the fragment cleared, later back presses return false and position queries return 0
        // until initPlayer runs again.
        fragment = null;
        // The screen goes back to its inline layout (and its action bar).
        onInline();
        // The screen is told last, after its layout is back inline.
        listener.onPlaybackEnded(seekPositionSecs, mediaDurationSecs);
    }

    @Override
    public void setUpPlayer() {
        // The container already holds the player; nothing else to set up on phones and tablets.
    }

    /**
     * height is a pixel size or a LayoutParams constant. When there is no container, only the
     * header is adjusted.
     */
    public void setContainerHeight(int height) {
        View container = activity.findViewById(R.id.playback_fragment_container);
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = height;
            container.setLayoutParams(params);
        }
        // A details screen's header holds the container and is measured to its content: full
        // screen, the header fills the screen as well; inline, it wraps its content again.
        View header = activity.findViewById(R.id.app_bar_layout);
        if (header != null) {
            header.getLayoutParams().height = height == ViewGroup.LayoutParams.MATCH_PARENT ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
            header.requestLayout();
        }
    }

    /**
     * Null for activities that are not AppCompatActivity, which is why both callers check before
     * showing or hiding.
     */
    public ActionBar actionBar() {
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }
}
