/*
 * Full-screen screenshot pager. onCreate takes the starting page from the last path segment of the
 * launching Intent's data URI and the screenshot list from its extras. It records the display size
 * in public fields and hands the activity itself to a ScreenshotPagerAdapter on the ViewPager. The
 * pager's transition name is "service_screenshot" plus a page index: it is set for the start page
 * on create and for the visible page on back.
 */
package com.symerex.client.connect.mobile.shop;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

import androidx.viewpager.widget.ViewPager;

import app.offers.details.ScreenshotPagerAdapter;
import app.dialogs.ScreenHelpers;
import app.util.StringUtils;

import com.sparklight.tv.platform.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class ScreenshotsActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public int screenshotIndex;
    public List<ServiceScreenshot> screenshots;
    public int screenWidth;
    public int screenHeight;

    @Override
    public void onBackPressed() {
        // The pager is renamed before super.onBackPressed so the return transition uses the page
        // now shown. After swiping to page 3 the name is service_screenshot3.
        ScreenHelpers.setTransitionName(viewPager, "service_screenshot" + viewPager.getCurrentItem());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                List<String> list = StringUtils.parsePathSegments(intent.getData().getPathSegments());
                if (StringUtils.isValid(list)) {
                    String index = list.get(list.size() - 1);
                    // 0 is passed as the fallback value, which is also the first page.
                    screenshotIndex = StringUtils.parseInt(index, 0);
                }

                // The sender must store the list under this same key.
                // Without a data URI both reads are skipped and screenshots stays null.
                String key = "ServiceDetailsModel$Screenshot";
                screenshots = intent.getExtras().getParcelableArrayList(key);
            }
        }

        // The layout must be set before findViewById can find the pager.
        setContentView(R.layout.details_screenshots_activity);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        viewPager = findViewById(R.id.screenshots_viewpager);
        ScreenshotPagerAdapter adapter = new ScreenshotPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(screenshotIndex);

        ScreenHelpers.setTransitionName(viewPager, "service_screenshot" + screenshotIndex);

        ScreenHelpers.initSharedTransitions(this);
    }
}
