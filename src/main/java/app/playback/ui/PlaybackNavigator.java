/*
 * goToPlaybackDetails passes the content through BeforePlaybackFunc and then authorize, which asks
 * the HLS URL manager on an IO thread. Back on the main thread, PlaybackResolutionPresenter turns
 * the authorisation into a code. RESOLVED opens the details screen with the play-now extras, and
 * any other code goes to the presenter's error handling. The static requestInProgress flag spans
 * the whole chain.
 */
package app.playback.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.log.AnalyticsLogger;
import app.media.PlaybackAuthorization;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.playback.PlayableContentUtils;
import app.playback.presenter.PlaybackResolutionPresenter;
import app.tv.client.shared.core.params.UrlParams;
import app.utils.AppUtils;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts playback of content: asks for the parental PIN when the content is restricted, has the
 * backend authorise it (a refusal shows its alert), then opens the content's details screen (a
 * recording's: the details of the programme it recorded) with the "play now" extras, and the
 * details screen plays it inline.
 * A details screen already on top gets the request as a new intent. While one request is being
 * started, further taps are ignored.
 */
public final class PlaybackNavigator {

    public static final String TAG = "PlaybackNavigator";

    /** Extras the details screen reads: play at once, what to play, and whether it is a live programme. */
    public static final String EXTRA_PLAY_NOW = "play_immediately";
    public static final String EXTRA_CONTENT = "content_to_play";
    public static final String EXTRA_LIVE_PROGRAM = "live_program";

    /** Set while a request is being started. */
    public static volatile boolean requestInProgress;

    private PlaybackNavigator() {
    }

    /** Plays the content, live when it is a programme on air. */
    public static void goToPlaybackDetails(Activity activity, ContentData content) {
        goToPlaybackDetails(activity, content, content.representsLiveProgram());
    }

    public static void goToPlaybackDetails(Activity activity, ContentData content, boolean liveProgram) {
        // A tap made while another request runs is logged and dropped, not queued.
        if (requestInProgress) {
            AnalyticsLogger.getLog().d(TAG, "a playback request is being started, ignoring {}", content);
            return;
        }
        PlaybackResolutionPresenter presenter = new PlaybackResolutionPresenter(activity);
        // Subscribing sets requestInProgress at once through doOnSubscribe. doAfterTerminate
        // clears it after either callback, so a failed request does not block later ones.
        Single.just(content)
                .flatMap(new BeforePlaybackFunc(activity))
                .flatMap(PlaybackNavigator::authorize)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(PlaybackNavigator::onPlaybackRequestSubscribed)
                .doAfterTerminate(() -> requestInProgress = false)
                .subscribe(authorization -> {
                    // Resolution and navigation run on the main thread because of the observeOn
                    // above.
                    int code = presenter.resolve(content, authorization);
                    if (code == PlaybackResolutionPresenter.RESOLVED) {
                        openDetails(activity, content, liveProgram);
                    } else {
                        presenter.onResolutionError(activity, code, content);
                    }
                }, error -> AnalyticsLogger.getLog().e(TAG, "playback of {} not started: {}", content, error));
    }

    /**
     * The backend's authorisation of the content as the player would play it; content with
     * nothing to play is refused here (code 1).
     */
    public static Single<PlaybackAuthorization> authorize(ContentData content) {
        // Nothing is sent to the backend for content with nothing to play. The refusal takes the
        // same path as a backend refusal and reaches presenter.resolve.
        if (!PlayableContentUtils.hasPlayableContent(content)) {
            PlaybackAuthorization refused = new PlaybackAuthorization();
            refused.error = new PlaybackAuthorization.Error();
            refused.error.code = 1;
            return Single.just(refused);
        }
        // The content id and media type sent to the backend come from the query of the URI the
        // player would use for this content.
        Uri uri = PlayableContentUtils.getUriToPlay(new PlaybackRequest(content));
        // The third argument is true while the user is not out of home.
        return AppManager.getDependencyProvider().provideHlsUrlManager()
                .authorize(uri.getQueryParameter(UrlParams.CONTENT_ID), uri.getQueryParameter(UrlParams.MEDIA_TYPE),
                        !AppUtils.isUserOutOfHome())
                .toSingle()
                .subscribeOn(Schedulers.io());
    }

    /** Marks a request as being started. */
    public static void onPlaybackRequestSubscribed() {
        requestInProgress = true;
    }

    public static void openDetails(Activity activity, ContentData content, boolean liveProgram) {
        Intent extras = new Intent()
                .putExtra(EXTRA_PLAY_NOW, true)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_LIVE_PROGRAM, liveProgram);
        // A recording opens the details of the programme it recorded, by its program_id; other
        // content opens its own details.
        if (content.getContentType() == ContentData.ContentType.RECORDING) {
            Navigator.goTo(activity,
                    ClientInfo.detailsLink(R.string.path_series_details, "program", content.getRecordingData().program_id),
                    new int[]{Intent.FLAG_ACTIVITY_SINGLE_TOP}, -1, extras);
        } else {
            ClientInfo.goToDetails(activity, content, extras, Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }
}
