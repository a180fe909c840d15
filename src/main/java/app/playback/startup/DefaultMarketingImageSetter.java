/*
 * Runnable that sets the default marketing drawable on one image view; MarketingTileErrorHandler
 * posts it to the main looper so the view is changed on the UI thread.
 */
package app.playback.startup;

import com.facebook.drawee.view.SimpleDraweeView;

import com.sparklight.tv.platform.R;

public final class DefaultMarketingImageSetter implements Runnable {

    public final SimpleDraweeView imageView;

    public DefaultMarketingImageSetter(SimpleDraweeView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        imageView.setImageResource(R.drawable.default_marketing_image);
    }
}
