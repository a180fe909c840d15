/*
 * Opens the screenshots viewer from a link whose last path segment picks the starting screenshot
 * and whose extra carries the whole list. It then checks the pager's page count, its starting page
 * and its shared-element transition name. Finally it checks that pressing back after paging
 * renames the transition to the current page and finishes the activity.
 */
package com.symerex.client.connect.mobile.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.media.client.main.core.navigation.ClientInfo;

/** A service's screenshots, full screen, from the one its link names. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotsActivityTest {

    @Test
    public void pagesThroughTheScreenshotsFromTheChosenOne() {
        ArrayList<ServiceScreenshot> screenshots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three entries give indexes 0 to 2, so the link's trailing 2 selects the last one.
            screenshots.add(new ServiceScreenshot("/images/shot-" + i + ".png", "png"));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getScheme() + "://app/screenshots/2"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putParcelableArrayListExtra("ServiceDetailsModel$Screenshot", screenshots);
        assertEquals(ScreenshotsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ScreenshotsActivity screen = Robolectric.buildActivity(ScreenshotsActivity.class, intent).setup().get();

        assertEquals(3, screen.viewPager.getAdapter().getCount());
        assertEquals(2, screen.viewPager.getCurrentItem());
        // The transition name is "service_screenshot" followed by the current index: 2 here.
        assertEquals("service_screenshot2", ViewCompat.getTransitionName(screen.viewPager));

        screen.viewPager.setCurrentItem(0);
        // After the pager moves to page 0, back renames the pager to "service_screenshot0" rather
        // than keeping the starting 2, and then finishes.
        screen.onBackPressed();
        assertEquals("service_screenshot0", ViewCompat.getTransitionName(screen.viewPager));
        assertTrue(screen.isFinishing());
    }
}
