/*
 * A bare FragmentActivity that gives PlayerController a container with the id it expects and acts
 * as the controller's listener and recording service. Playback callbacks append strings to events
 * in the order they arrive, so tests can assert the sequence. Spinner and dialog requests are
 * ignored, and login requests run their action at once.
 */
package testsupport;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sparklight.tv.platform.R;

import java.util.ArrayList;
import java.util.List;

import app.media.client.main.screens.playback.PlayerController;
import app.recording.actions.RecordingService;
import rx.functions.Action0;

/**
 * A bare screen with the player container, for tests of the player on its own (the details
 * screens host it in the app). It records what the player tells it.
 */
public class PlayerHost extends FragmentActivity implements PlayerController.PlayerListener, RecordingService {

    public PlayerController playerController;
    public final List<String> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.playback_fragment_container);
        setContentView(container);
        // The host itself is passed for all three arguments.
        playerController = new PlayerController(this, this, this);
    }

    @Override
    public void onPlaybackStarted() {
        events.add("started");
    }

    @Override
    public void onPlaybackError() {
        events.add("error");
    }

    @Override
    public void onPlaybackEnded(long lastPosition, long duration) {
        // Records both numbers, for example "ended 1500/3000".
        events.add("ended " + lastPosition + "/" + duration);
    }

    @Override
    public void showSpinner() {
    }

    @Override
    public void hideSpinner() {
    }

    @Override
    public void showModalSpinner() {
    }

    @Override
    public void hideModalSpinner() {
    }

    @Override
    public void pushDialogFragment(DialogFragment fragment) {
    }

    @Override
    public void loginAndSelectProfile(Action0 action) {
        // Runs the action at once, without showing any login or profile screen.
        action.call();
    }
}
