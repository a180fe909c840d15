/*
 * Base class that binds ContentData to a ContentItemView. bind sets the shared fields in a fixed
 * order and ends with the subclass's bindDetails, so a subclass can override anything set before
 * it. Text fields that are null or empty are hidden through setTextOrHide. isStartable decides
 * whether the play button is shown and wired to startPlay.
 */
package app.core.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.widgets.ChannelLogoLoader;

import java.util.Date;

import app.common.DateUtils;
import app.tv.client.modules.core.actions.ContentMetadata;
import app.utils.AppUtils;

/**
 * Fills a content row: title, subtitle, air time, watched progress, channel logo, rating and
 * quality tags, the at-home-only marker and, for rows that start playback themselves, the play
 * button. Subclasses add the row's accessibility text and what playing it does.
 */
public abstract class ContentItemBinder {

    public abstract void bindDetails(ContentItemView view, ContentMetadata content);

    /** Whether the row's own play button is shown and starts playback. */
    public boolean isStartable() {
        return true;
    }

    public abstract void startPlay(ContentData content, boolean liveEnabled);

    public static View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.playback_option_item, parent, false);
    }

    public void bind(ContentItemView view, boolean isLive, ContentData content) {
        view.title().setText(content.getTitleText());
        setTextOrHide(view.subtitle(), content.getSecondaryText());
        setTextOrHide(view.discontinuityText(), content.getDiscontinuityText());
        setTextOrHide(view.rating(), content.getRating());
        setTextOrHide(view.quality(), content.getQualityText());
        // start_time is in seconds, so it is multiplied by 1000 for Date; a missing or
        // non-positive value gives an empty text, which hides the field.
        setTextOrHide(view.startTime(), content.start_time != null && content.start_time > 0
                ? DateUtils.getTimeInFormatHMMA(new Date(content.start_time * 1000L)) : "");
        // Watched progress shows for on-demand rows that were partly watched, never for live ones.
        int[] progress = AppUtils.getProgressForContent(content);
        boolean showProgress = !isLive && progress[0] > 0 && progress[1] > 0;
        view.progressBar().setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // The max is at least 1, so the bar never gets a zero range when no duration is known.
        view.progressBar().setMax(Math.max(1, progress[1]));
        view.progressBar().setProgress(showProgress ? progress[0] : 0);
        // The marker shows when the content cannot be played out of home.
        view.inHomeBtn().setVisibility(content.isOOHPlayable() ? View.GONE : View.VISIBLE);
        ChannelLogoLoader.loadNetworkOrChannelLogoFor(content, view.logo());
        if (isStartable()) {
            view.playBtn().setVisibility(View.VISIBLE);
            // The lambda captures this content and isLive, which startPlay receives as
            // liveEnabled.
            view.playBtn().setOnClickListener(v -> startPlay(content, isLive));
        } else {
            view.playBtn().setVisibility(View.GONE);
            // Clearing the listener drops any one set by an earlier bind of the same view.
            view.playBtn().setOnClickListener(null);
        }
        bindDetails(view, content);
    }

    public static void setTextOrHide(android.widget.TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
