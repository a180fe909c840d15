/*
 * Static helpers for screens: closing the app, hiding the keyboard, resource and screen-size
 * look-ups, client configuration flags, watch progress, full-screen system bars and offer sorting.
 * Progress combines the last position stored in the preferences model with the item's duration.
 * isMediaCompleted judges such a pair against COMPLETED_PERCENT.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import java.util.Comparator;

import app.common.DateUtils;
import app.tv.client.vending.Offer;
import app.prefs.PrefsModel;
import app.tv.client.common.core.ClientConfigProvider;

/**
 * Helpers the screens share.
 */
public final class AppUtils {

    /** Watched this far (percent of its length), an item counts as completed. */
    public static final int COMPLETED_PERCENT = 95;

    private AppUtils() {
    }

    /** Closes the app: every activity of its task finishes. */
    public static void sendRequestCloseApp() {
        Activity activity = AppManager.getCurrentActivity();
        if (activity != null) {
            // finishAffinity finishes this activity and those below it in the task that share its
            // affinity. With no current activity, nothing happens.
            activity.finishAffinity();
        }
    }

    /** Hides the on-screen keyboard the view is typing into. */
    public static void hideNativeKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The window token picks the window whose keyboard is hidden; flags 0 sets no extra
            // hiding conditions.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /** The height of the system status bar, in pixels; 0 where the system has none. */
    public static int getStatusbarHeight(Context context) {
        // Looks the dimension up by name in the system resources. getIdentifier returns 0 when it
        // does not exist, which leads to the 0 result.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height of the screen, in pixels. */
    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the movie details screen leaves out its related content (client configuration). */
    public static boolean hideRecommendationOnDetailsScreen() {
        // Read from the client configuration on every call, not cached here.
        return ClientConfigProvider.getClientConfig().getBoolean("hide_recommendation_on_details_screen");
    }

    /** Whether content the user has not subscribed to is offered too (client configuration). */
    public static boolean showUnSubscribedContent() {
        return ClientConfigProvider.getClientConfig().getBoolean("show_unsubscribed_content");
    }

    /** True when the position is at least {@link #COMPLETED_PERCENT} of the length. */
    public static boolean isMediaCompleted(int max, int current) {
        // The long multiplication keeps large values from overflowing int. With max 3600, current
        // 3420 gives 342000 against 342000, so it counts as completed; a max of 0 never does.
        return max > 0 && current * 100L >= max * (long) COMPLETED_PERCENT;
    }

    /**
     * How far the item has been watched: {current, max} in seconds, from the position stored when
     * playback last stopped and the item's length.
     */
    public static int[] getProgressForContent(ContentData content) {
        if (content == null || content.getId() == null) {
            return new int[]{0, 0};
        }
        PrefsModel prefs = AppManager.getModels().getPrefDataModel();
        // Without a preferences model the position reads as 0. The stored position is a long and
        // is narrowed to int, as is the duration.
        long current = prefs == null ? 0L : prefs.getLastPlayedPositionSeconds(content.getId());
        return new int[]{(int) current, (int) content.getDuration()};
    }

    /** True when the signed-in account is away from its home network (from the last profile load). */
    public static boolean isUserOutOfHome() {
        Profile profile = ProfileManager.getInstance().getActiveProfile();
        // Reports out of home only when a profile and its account are loaded and in_home is false;
        // with no profile it reports at home.
        return profile != null && profile.account != null && !profile.account.in_home;
    }

    /** A position or length given in seconds: "1:02:03", or "2:03" under an hour. */
    public static String formatVodPosition(int seconds) {
        // DateUtils.formatTime is given milliseconds, so the seconds are multiplied by 1000: 3723
        // becomes 3723000.
        return DateUtils.formatTime(seconds * 1000);
    }

    /**
     * The player's title line: an episode's series title (its own title when it has none), any
     * other item's title; "" without an item.
     */
    public static String getFormattedPrimaryData(ContentData content) {
        if (content == null) {
            return "";
        }
        if (content.getContentType() == ContentData.ContentType.EPISODE && content.series_title != null) {
            return content.series_title;
        }
        return content.getTitle();
    }

    /** Hook for a memory-leak watcher in debug builds; release builds watch nothing. */
    public static void watchLeaks(Context context, Object watched) {
    }

    /**
     * Shows the status and navigation bars (visible), or hides them for full-screen playback;
     * a swipe from the edge shows them again for a moment.
     */
    public static void setSystemUiVisibility(Window window, boolean visible) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (visible) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag the hidden branch set.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // The LAYOUT flags make the content fill the whole screen and keep its size fixed
            // whether the bars show or not, so it does not jump when they come and go.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /** Offers by creation time, oldest first. */
    public static Comparator<Offer> getSortingForOfferByCreatedTime() {
        return new Comparator<Offer>() {
            @Override
            public int compare(Offer first, Offer second) {
                // Long.compare orders without the overflow that subtracting two long times could
                // hit. Equal times compare as 0, which keeps their relative order under a stable
                // sort.
                return Long.compare(first.getOfferDetails().getCreatedTime(), second.getOfferDetails().getCreatedTime());
            }
        };
    }
}
