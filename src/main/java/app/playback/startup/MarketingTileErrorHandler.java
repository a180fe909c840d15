/*
 * Error fallback for loading marketing tile data: it logs the failing tile id, shows the default
 * marketing image and swaps the error for an empty stream, so downstream sees completion instead
 * of a failure.
 */
package app.playback.startup;

import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.log.AnalyticsLogger;
import rx.Observable;
import rx.functions.Func1;

public final class MarketingTileErrorHandler implements Func1<Throwable, Observable<List<ContentData>>> {

    public final String tileId;
    public final SimpleDraweeView imageView;

    public MarketingTileErrorHandler(String tileId, SimpleDraweeView imageView) {
        this.tileId = tileId;
        this.imageView = imageView;
    }

    @Override
    public final Observable<List<ContentData>> call(Throwable throwable) {
        AnalyticsLogger.getLog().e(MarketingTileController.TAG
                , "Fail to load Marketing tile details for " + tileId
                        + " Fallback to default marketing image.");
        // Views must be changed on the UI thread and this callback's thread is not fixed, so the
        // image change is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new DefaultMarketingImageSetter(imageView));
        return Observable.empty();
    }
}
