/*
 * Full-screen question shown over playback after inactivity. onViewCreated starts a one-second
 * countdown from COUNTDOWN_SECONDS. When the countdown completes, onCountdownEnded runs the
 * timer's endPlayback and pops this screen. onDestroyView stops a countdown that is still running,
 * so nothing fires once the view is gone. StandbyTimerController sets the timer and navigator
 * before it pushes the screen.
 */
package app.playback.startup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sparklight.tv.platform.R;

import java.util.concurrent.TimeUnit;

import app.core.diagnostics.DiagnosticCode;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * "Are you still watching?": counts down COUNTDOWN_SECONDS; the cancel button keeps playback
 * going (StandbyCancelClickListener), the end of the countdown ends playback and closes the screen.
 */
public class StandbyScreen extends Fragment {

    public static final long COUNTDOWN_SECONDS = 60;

    /** The countdown running; null once cancelled or ended. */
    public Subscription subscription;
    public FragmentNavigator fragmentNavigator;
    public StandbyTimerController standbyTimer;
    public TextView countdownView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.standby_screen, container, false);
        ((TextView) view.findViewById(R.id.standby_message)).setText(DiagnosticCode.getString(R.string.standby_message));
        countdownView = view.findViewById(R.id.standby_countdown);
        TextView cancel = view.findViewById(R.id.standby_cancel_btn);
        cancel.setText(DiagnosticCode.getString(R.string.standby_cancel));
        cancel.setOnClickListener(new StandbyCancelClickListener(this));
        // Touches must not reach the player underneath.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A screen made without a navigator builds one on its own activity.
        if (fragmentNavigator == null) {
            fragmentNavigator = new FragmentNavigator(requireActivity());
        }
        countdownView.setText(String.valueOf(COUNTDOWN_SECONDS));
        // interval emits 0, 1, 2… one second apart, and take keeps 60 of them, so the text goes
        // 60, 59 … 0. Tick 0 shows 59 and tick 59 shows 0; then the stream completes and
        // onCountdownEnded runs, about 60 seconds in.
        subscription = Observable.interval(1, TimeUnit.SECONDS)
                .take((int) COUNTDOWN_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> countdownView.setText(String.valueOf(COUNTDOWN_SECONDS - tick - 1)),
                        error -> { },
                        this::onCountdownEnded);
    }

    public void onCountdownEnded() {
        // Cleared first, because the pop below destroys the view, and onDestroyView then finds no
        // ended countdown to unsubscribe.
        subscription = null;
        // Without a timer, only the screen closes and playback goes on.
        if (standbyTimer != null && standbyTimer.endPlayback != null) {
            standbyTimer.endPlayback.run();
        }
        fragmentNavigator.popUIFragment();
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }
}
