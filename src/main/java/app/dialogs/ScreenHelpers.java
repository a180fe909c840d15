/*
 * Stateless static helpers for Activities and views. They cover a parallel pair of arrays that
 * maps action-sheet titles to view ids, joining a TabLayout to a ViewPager with icons from a
 * FragmentRegistry, a Fresco thumbnail for what a channel is showing, and window settings for
 * orientation, keyboard resizing and shared-element transitions. Nothing is kept between calls.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.FrescoImage;
import com.sparklight.tv.platform.R;

import app.shared.client.connect.screens.tabs.FragmentRegistry;
import app.channel.model.Channel;
import app.media.client.main.core.channels.Program;

/**
 * Screen helpers of the mobile app: the ids of the offer action sheet's entries, the orientation
 * and keyboard mode of a screen, focusability, and shared-element transitions.
 */
public final class ScreenHelpers {

    /** Action sheet titles (string resources) and the ids of their actions, in the same order. */
    public static final int[] TITLES = {
            R.string.actionsheet_pricing, R.string.actionsheet_terms, R.string.actionsheet_unsubscribe,
            R.string.actionsheet_open_app, R.string.actionsheet_download_app, R.string.actionsheet_register};
    /**
     * IDS[i] belongs to TITLES[i]. Both arrays must keep the same length and order, because
     * getIdFromTitle uses a position found in TITLES to index IDS. The last title pairs with the
     * id named actionsheet_register_account.
     */
    public static final int[] IDS = {
            R.id.actionsheet_pricing, R.id.actionsheet_terms, R.id.actionsheet_unsubscribe,
            R.id.actionsheet_open_app, R.id.actionsheet_download_app, R.id.actionsheet_register_account};

    private ScreenHelpers() {
    }

    /**
     * Joins the tab bar to the pager (tab titles from the pager) and gives each tab its menu
     * item's icon; no tab bar, nothing to do.
     */
    public static void setupWithViewPager(TabLayout tabs, ViewPager pager, FragmentRegistry<?> registry) {
        if (tabs == null) {
            return;
        }
        // Tabs and their titles come from the pager's adapter, and this call rebuilds the tab
        // list, so icons can only be set after it.
        tabs.setupWithViewPager(pager);
        // The loop is bounded by both counts, so a registry shorter or longer than the tab list
        // never indexes past either; an icon of 0 is no resource and leaves the tab without one.
        for (int i = 0; i < tabs.getTabCount() && i < registry.getSize(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null && registry.getItem(i).icon != 0) {
                tab.setIcon(registry.getItem(i).icon);
            }
        }
    }

    /** The id (R.id.actionsheet_*) of the action sheet entry with that title; -1 when none has it. */
    public static int getIdFromTitle(Context context, String title) {
        for (int i = 0; i < TITLES.length; i++) {
            // Compares exactly and case-sensitively with the string resolved in the context's
            // current locale. A title equal to the terms string returns R.id.actionsheet_terms; a
            // null or unknown title gives -1.
            if (context.getString(TITLES[i]).equals(title)) {
                return IDS[i];
            }
        }
        return -1;
    }

    /**
     * Shows what is on the channel now: the programme's picture (the backend's image named by the
     * programme's id), else the channel's logo.
     */
    public static void setLiveThumbnail(ImageView image, Channel channel, Program program) {
        FrescoImage.Builder builder = new FrescoImage.Builder(image).aspect(FrescoImage.ImageAspect.WALLPAPER)
                .size(FrescoImage.SIZE_LARGE);
        // The programme wins when it has an id. A programme without an id falls back to the
        // channel, and with neither the builder is loaded with no source set.
        if (program != null && program.getId() != null) {
            builder.source(program.getId(), "png");
        } else if (channel != null) {
            builder.source(channel.getThumbnailId(), channel.getData().thumbnail_formats);
        }
        builder.load();
    }

    /** Phones are held upright; tablets turn freely. */
    public static void setScreenOrientation(Activity activity) {
        // UNSPECIFIED leaves the orientation to the system.
        activity.setRequestedOrientation(AppManager.isTablet()
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** The window shrinks to make room for the keyboard, so the fields stay visible. */
    public static void configureWindowSoftInputMode(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Null views are skipped. */
    public static void setViewFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusable(focusable);
        }
    }

    /** The name that pairs the view with a view of another screen in a shared-element transition. */
    public static void setTransitionName(View view, String name) {
        // ViewCompat applies the name where the platform supports transition names and does
        // nothing on older versions.
        ViewCompat.setTransitionName(view, name);
    }

    /** The screen's shared elements move and resize into place when it opens and closes. */
    public static void initSharedTransitions(Activity activity) {
        Window window = activity.getWindow();
        // ChangeBounds animates each shared view's position and size, and ChangeImageTransform
        // animates its image matrix. A TransitionSet runs them together by default, and the same
        // set serves both entering and returning.
        TransitionSet transition = new TransitionSet()
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeImageTransform());
        window.setSharedElementEnterTransition(transition);
        window.setSharedElementReturnTransition(transition);
    }
}
