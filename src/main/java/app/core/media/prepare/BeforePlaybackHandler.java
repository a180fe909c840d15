/*
 * Returns a Completable that playback waits on before opening content. When the request does not
 * ask for parental checks it completes at once; otherwise it wraps a ContentRestrictionResolver in
 * an Operation and runs it through OperationRunner, turning the pass or fail result into
 * completion or a CancellationException.
 */
package app.core.media.prepare;

import android.app.Activity;

import java.util.concurrent.CancellationException;

import app.core.operation.Operation;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.playback.startup.ParentalPinResolver;
import app.playback.ui.OperationRunner;
import app.tv.client.shared.core.parental.ContentRestrictionResolver;
import rx.Completable;

/**
 * The steps before content is opened for playback: when the request asks for it, the parental
 * PIN for content above the profile's rating limit. A step that fails (a wrong or cancelled PIN)
 * cancels the playback with a CancellationException.
 */
public class BeforePlaybackHandler {

    public final OperationRunner runner = new OperationRunner();

    public Completable beforePlaybackScreenCompletable(Activity activity, PlaybackRequest request, boolean showScreen) {
        if (!request.verifyParentalControl) {
            return Completable.complete();
        }
        // Both a denied result and a resolver error report onFail, so the caller cannot tell them
        // apart.
        Operation pinCheck = callback -> new ContentRestrictionResolver(new ParentalPinResolver(() -> activity), activity,
                request.content)
                .startResolution()
                .subscribe(allowed -> {
                    if (allowed) {
                        callback.onSuccess();
                    } else {
                        callback.onFail();
                    }
                }, error -> callback.onFail());
        // The boolean from runner.run picks the outcome; false becomes an error carrying a
        // CancellationException.
        return runner.run(pinCheck).flatMapCompletable(passed -> passed
                ? Completable.complete()
                : Completable.error(new CancellationException("parental PIN not entered")));
    }
}
