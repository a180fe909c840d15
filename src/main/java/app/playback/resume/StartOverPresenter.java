/*
 * Fetches a programme's start-over options from the on-demand service on an io thread when its
 * playback starts, and moves the result to the main thread. Each result goes to a
 * StartOverOptionsHandler together with the owner, the model and the playback sink. The owner
 * holder lets handlers reach the presenter's snack bar, its callback and the canShowSnackBar flag.
 * At the end only errors are observed, and they are logged.
 */
package app.playback.resume;

import android.view.View;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import app.mobile.connect.client.core.player.sink.PlaybackSink;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * Offers to start a programme over: when playback of a programme starts, its start-over options
 * are fetched and handed to playback (the PlaybackSink), and once per presenter a snack bar asks
 * whether to start the programme from the beginning (StartOverOptionsHandler decides when).
 */
public class StartOverPresenter {

    public static final String TAG = "StartOverPresenter";

    /** Told when the user accepts the snack bar's offer. */
    public interface StartOverSnackBarCallback {
        void onSnackBarClick(StartOverPlaybackOptionModel option);
    }

    /** Holds the presenter for the handlers of a fetch. */
    public static class StartOverOwner {
        public StartOverPresenter presenter;
    }

    /**
     * Handlers get this holder, which the constructor fills, and read the presenter through it.
     */
    public final StartOverOwner owner = new StartOverOwner();

    /** Cleared once the snack bar has been shown. */
    public boolean canShowSnackBar = true;
    public StartOverSnackBar snackBar;
    public StartOverSnackBarCallback snackBarListener;

    public StartOverPresenter(View anchor, StartOverSnackBarCallback snackBarListener) {
        this.snackBar = new StartOverSnackBar(anchor);
        this.snackBarListener = snackBarListener;
        owner.presenter = this;
    }

    /**
     * Each call starts a fresh fetch. The caller owns the returned subscription and must
     * unsubscribe it, for example when playback changes.
     */
    public Subscription fetchStartoverOptions(ContentData content, PlaybackSink playbackSink) {
        return AppManager.getDependencyProvider().provideOnDemand().getStartOverOptions(content.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(model -> Observable.just(model.getReplayType())
                        .doOnNext(new StartOverOptionsHandler(owner, model, playbackSink)))
                .subscribe(Actions.empty(), StartoverFetchErrorLogger.INSTANCE);
    }
}
