/*
 * Handles one tick of the marketing tile rotation: it picks a tile from the tick count and loads
 * its image into the view with Fresco at the controller's size and wallpaper aspect. The load
 * listener fades the view out when the request is submitted and back in once the image, or on
 * failure the default image, is set, using the controller's shared animations.
 */
package app.playback.startup;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;

import java.util.List;

import app.log.AnalyticsLogger;
import com.sparklight.tv.platform.R;
import rx.functions.Action1;

public class MarketingTileRotationAction implements Action1<Long> {

    public final MarketingTileController controller;
    public final List<ContentData> tileDataList;
    public final SimpleDraweeView imageView;

    public MarketingTileRotationAction(MarketingTileController controller, List<ContentData> tileDataList,
                                       SimpleDraweeView imageView) {
        this.controller = controller;
        this.tileDataList = tileDataList;
        this.imageView = imageView;
    }

    @Override
    public void call(Long second) {
        // The tick count modulo the list size cycles through the tiles: with three tiles, ticks 0,
        // 1, 2 and 3 show tiles 0, 1, 2 and 0. The list must not be empty;
        // MarketingTileDataHandler starts a rotation only for non-empty lists.
        ContentData tile = tileDataList.get(second.intValue() % tileDataList.size());
        new FrescoImage.Builder(imageView).source(tile).size(controller.imageWidth, controller.imageHeight)
                .aspect(FrescoImage.ImageAspect.WALLPAPER).listener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                AnalyticsLogger.getLog().i(MarketingTileController.TAG, "Marketing tile is loaded successfully");
                imageView.startAnimation(controller.fadeInAnimation);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                AnalyticsLogger.getLog().e(MarketingTileController.TAG, "Failed to load marketing tile image id:"
                        + id
                        + " with exception : " + throwable.getMessage() + " Fallback to default marketing image.");
                imageView.setImageResource(R.drawable.default_marketing_image);
                imageView.startAnimation(controller.fadeInAnimation);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                imageView.startAnimation(controller.fadeOutAnimation);
            }
        }).load();
        // A single tile needs no rotation
        if (tileDataList.size() == 1) {
            // The first tick has already loaded the only tile, so the interval stored on the
            // controller by MarketingTileDataHandler is stopped.
            controller.rotationSubscription.unsubscribe();
        }
    }
}
