/*
 * Builds and drives the post-roll view. inflateView makes a PostRollViewHolder, and bindView fills
 * it from a PostRollViewModel. bindView also wires Play now and Close to the PostRollActionHandler
 * and binds the record button when a binder is given. It starts a countdown that calls onPlayNext
 * at zero. The countdown subscription is the presenter's only state: unbindView cancels it, and
 * each button click and each rebind cancel it first.
 */
package app.postroll;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.concurrent.TimeUnit;

import app.core.config.dictionary.ClientDictionary;
import app.recording.actions.RecordButtonBinder;
import app.tv.client.shared.core.postroll.PostRollViewModel;
import com.symerex.client.connect.core.util.ImmutableMap;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The post-roll shown when playback ends: the next item, a countdown after which it plays, Play
 * now, Close and a record button for the next item (state 6). The countdown runs once: a view
 * built again after the user has seen it shows no countdown.
 */
public class PostRollViewPresenter {

    public static class PostRollViewHolder {
        public View root;
        public View buttonContainer;
        public TextView countdownText;
        public TextView nextTitle;
        public Button playNowButton;
        public Button closeButton;
        public Button recordButton;

        public PostRollViewHolder(View root) {
            this.root = root;
            buttonContainer = root.findViewById(R.id.post_roll_button_container);
            countdownText = root.findViewById(R.id.post_roll_countdown);
            nextTitle = root.findViewById(R.id.post_roll_next_title);
            playNowButton = root.findViewById(R.id.post_roll_play_now);
            closeButton = root.findViewById(R.id.post_roll_close_button);
            recordButton = root.findViewById(R.id.post_roll_record);
        }
    }

    public Subscription countdown;

    public PostRollViewHolder inflateView(LayoutInflater inflater, ViewGroup container) {
        return new PostRollViewHolder(inflater.inflate(R.layout.post_roll_view, container, false));
    }

    public void bindView(final PostRollViewHolder holder, PostRollViewModel model, final PostRollActionHandler handler,
            RecordButtonBinder recordButtonBinder) {
        final ContentData next = model.getNextContent();
        holder.nextTitle.setText(next.getTitle());
        holder.playNowButton.setOnClickListener(v -> {
            // Stopping the countdown first keeps it from calling onPlayNext after the user has
            // chosen.
            unbindView();
            handler.onPlayNext(next);
        });
        holder.closeButton.setOnClickListener(v -> {
            unbindView();
            handler.onDismiss();
        });
        if (recordButtonBinder != null) {
            recordButtonBinder.bindView(holder.recordButton, next, 6, null);
        } else {
            holder.recordButton.setVisibility(View.GONE);
        }
        // A rebind replaces any countdown still running from an earlier bind.
        unbindView();
        // The text is hidden and no countdown starts, so only the buttons move on.
        if (model.userHasSeenCountdown) {
            holder.countdownText.setVisibility(View.GONE);
            return;
        }
        final int seconds = model.getCountdownSeconds();
        showCountdown(holder, seconds);
        // One second after another: each tick waits for the one before it.
        countdown = Observable.range(1, seconds)
                .concatMap(tick -> Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(x -> tick))
                .subscribe(tick -> {
                    long left = seconds - tick;
                    showCountdown(holder, left);
                    if (left == 0) {
                        handler.onPlayNext(next);
                    }
                });
    }

    public void showCountdown(PostRollViewHolder holder, long seconds) {
        // The {SECONDS} placeholder of the dictionary string is replaced by the number.
        holder.countdownText.setText(ClientDictionary.getInstance().getStringReplaced(R.string.post_roll_up_next,
                ImmutableMap.of("{SECONDS}", String.valueOf(seconds))));
    }

    /** Stops the countdown. */
    public void unbindView() {
        if (countdown != null) {
            countdown.unsubscribe();
            countdown = null;
        }
    }
}
