/*
 * Rotates marketing images in one view. load first cancels any previous run, then fetches the tile
 * list from the aggregator, flattens it into tiles, maps each tile to content and collects the
 * results into a list. That list goes to MarketingTileDataHandler, which receives the controller
 * and the view. A failed load is replaced by MarketingTileErrorHandler's stream, and any error
 * left after that is logged. showSplash and hideSplash attach a controller to a splash view
 * through its tag so that removing the splash can stop the controller.
 */
package app.playback.startup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.FrescoImage;

import app.media.client.main.core.content.ContentDataMapper;
import app.tv.client.common.core.ClientConfigProvider;
import rx.Subscription;

/**
 * Shows the marketing tiles of an aggregator tile list in one image view, one after the other
 * (every rotationIntervalSeconds, fading in and out); the default marketing image when the list
 * cannot be loaded.
 */
public class MarketingTileController {

    public static final String TAG = "MarketingTileController";

    /**
     * Client config key holding the rotation interval in seconds.
     */
    public static final String KEY_ROTATION_SECS = "marketing_tile_rotation_secs";
    public static final long DEFAULT_ROTATION_SECS = 10;
    /** The aggregator tile list of the start-up splash. */
    public static final String SPLASH_TILE_LIST = "marketing";

    /** The tile rotation running; null before the tiles have loaded. */
    public Subscription rotationSubscription;
    public Subscription loadSubscription;
    public long rotationIntervalSeconds;
    public int imageWidth;
    public int imageHeight;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public MarketingTileController(Context context) {
        int configured = ClientConfigProvider.getClientConfig().getInt(KEY_ROTATION_SECS);
        // Zero or negative counts as not configured: 0 gives 10 seconds, while 15 gives 15
        // seconds.
        rotationIntervalSeconds = configured > 0 ? configured : DEFAULT_ROTATION_SECS;
        // Both values come from the large FrescoImage preset: the first entry is the width and the
        // second the height.
        imageWidth = FrescoImage.SIZE_PRESETS[FrescoImage.SIZE_LARGE][0];
        imageHeight = FrescoImage.SIZE_PRESETS[FrescoImage.SIZE_LARGE][1];
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

    /** Loads the tile list and starts rotating its tiles in the view; a load before is stopped. */
    public Subscription load(String tileId, SimpleDraweeView imageView) {
        // Stops the previous load and rotation first, so only one rotation drives the view.
        stop();
        loadSubscription = AppManager.getDependencyProvider().provideAggregator().getTiles(tileId)
                .flatMap(TileItemsFlattener.INSTANCE)
                .map(tile -> ContentDataMapper.fromTile(tile))
                .toList()
                .onErrorResumeNext(new MarketingTileErrorHandler(tileId, imageView))
                .subscribe(new MarketingTileDataHandler(this, imageView), MarketingTileRotationErrorHandler.INSTANCE);
        // Unsubscribing this ends only the load; stop() also ends the rotation held in
        // rotationSubscription.
        return loadSubscription;
    }

    public void stop() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (rotationSubscription != null) {
            rotationSubscription.unsubscribe();
            rotationSubscription = null;
        }
    }

    /**
     * Shows the start-up splash in the player's container (start-up playback failed): the
     * marketing tiles rotating over the "couldn't start playback" line; once only.
     */
    public static void showSplash(ViewGroup container) {
        // A splash already in the container means one is up, so a second failure does not stack
        // another on top.
        if (container.findViewById(R.id.playback_splash) != null) {
            return;
        }
        View splash = LayoutInflater.from(container.getContext()).inflate(R.layout.playback_loading_screen, container, false);
        MarketingTileController tiles = new MarketingTileController(container.getContext());
        // The tag carries the controller so that hideSplash can stop its subscriptions.
        splash.setTag(tiles);
        container.addView(splash);
        // The container is made visible here. hideSplash removes the splash but leaves the
        // container's visibility as it is.
        container.setVisibility(View.VISIBLE);
        tiles.load(SPLASH_TILE_LIST, splash.findViewById(R.id.marketing_tile_image));
    }

    /** Takes the splash off the container again (playback has started). */
    public static void hideSplash(ViewGroup container) {
        // A null container, or one without a splash, is left untouched.
        View splash = container == null ? null : container.findViewById(R.id.playback_splash);
        if (splash != null) {
            ((MarketingTileController) splash.getTag()).stop();
            container.removeView(splash);
        }
    }
}
