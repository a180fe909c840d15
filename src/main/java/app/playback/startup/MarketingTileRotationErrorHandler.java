/*
 * Serves as the error action of the marketing tile load's subscriber. It only writes the error's
 * text to the analytics log under the controller's tag, and one shared instance serves every
 * controller.
 */
package app.playback.startup;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

/** Logs a failure of the marketing tile load or rotation; the image view keeps what it shows. */
public final class MarketingTileRotationErrorHandler implements Action1<Throwable> {

    public static final MarketingTileRotationErrorHandler INSTANCE = new MarketingTileRotationErrorHandler();

    @Override
    public void call(Throwable throwable) {
        AnalyticsLogger.getLog().e(MarketingTileController.TAG, "marketing tile rotation failed: {}", throwable.toString());
    }
}
