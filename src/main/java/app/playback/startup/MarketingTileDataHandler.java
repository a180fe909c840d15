/*
 * Receives the marketing tile list and starts a rotation that shows the tiles one after another in
 * the given image view. The subscription is stored on the shared MarketingTileController, so a
 * later list replaces the running rotation rather than adding a second one, and an empty or
 * missing list only logs and leaves any current rotation running.
 */
package app.playback.startup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.log.AnalyticsLogger;
import app.util.StringUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class MarketingTileDataHandler implements Action1<List<ContentData>> {

    public final MarketingTileController controller;
    public final SimpleDraweeView imageView;

    public MarketingTileDataHandler(MarketingTileController controller, SimpleDraweeView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public final void call(List<ContentData> tileDataList) {
        if (StringUtils.isEmpty(tileDataList)) {
            AnalyticsLogger.getLog().d(MarketingTileController.TAG, "marketing tile data is empty.");
        } else {
            if (controller.rotationSubscription != null && !controller.rotationSubscription.isUnsubscribed()) {
                controller.rotationSubscription.unsubscribe();
            }
            // The interval starts at 0, so the first tile is shown at once and the next every
            // rotationIntervalSeconds; ticks are observed on the main thread because each one
            // updates the view.
            controller.rotationSubscription = Observable.interval(0, controller.rotationIntervalSeconds, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MarketingTileRotationAction(controller, tileDataList, imageView),
                            MarketingTileRotationErrorHandler.INSTANCE);
        }
    }
}
