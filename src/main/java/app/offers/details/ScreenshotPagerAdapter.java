/*
 * Pager adapter that shows the ScreenshotsActivity's screenshots full screen, one ImageView page
 * per entry in its screenshots list. Each page is inflated, attached to the container and loaded
 * through FrescoImage at the activity's screen size. The page view itself is returned as the page
 * key, so an identity comparison is enough to match views, and destroyItem simply removes that
 * view.
 */
package app.offers.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.symerex.client.connect.core.util.FrescoImage;
import com.symerex.client.connect.mobile.shop.ScreenshotsActivity;
import com.symerex.client.connect.mobile.shop.ServiceScreenshot;
import com.sparklight.tv.platform.R;

public class ScreenshotPagerAdapter extends PagerAdapter {
    public final ScreenshotsActivity activity;

    public ScreenshotPagerAdapter(ScreenshotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The size is read from the activity's list on each call, so that list must not change
        // without the pager being notified.
        return activity.screenshots.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.activity_details_offer_full_screenshot, container, false);
        container.addView(view);
        ServiceScreenshot screenshot = activity.screenshots.get(position);
        new FrescoImage.Builder(view)
                .source(screenshot.getImageId(), screenshot.getImageFormat())
                .size(activity.screenWidth, activity.screenHeight)
                .load();
        // Returning the view itself is what lets isViewFromObject and destroyItem treat the key
        // object as the page view.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
