/*
 * Fills a play card from an item and defines the play entry points that subclasses supply. bind()
 * sets the texts, then the progress bar, then the accessibility texts through the abstract hook.
 * It then makes the play button call startPlay, which subclasses implement.
 */
package app.tv.client.modules.core.actions;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import app.utils.AppUtils;

/**
 * What a card's play button does for one item. bind() fills the card (title, secondary text,
 * how far it has been watched, accessibility texts) and sends play button taps to startPlay().
 */
public abstract class PlayAction {

    public void bind(PlayActionViewHolder viewHolder, ContentData content) {
        viewHolder.title().setText(content.getTitleText());
        viewHolder.subtitle().setText(content.getSecondaryText());
        updateProgressIndicator(viewHolder, content);
        updateAccessibilityText(viewHolder, content);
        // The listener captures this item, so rebinding a recycled card replaces it. A tap always
        // asks for an alert before playing.
        viewHolder.playButton().setOnClickListener(view -> startPlay(content, true));
    }

    /** Shows how far the item has been watched; hidden when not started or completed. */
    public void updateProgressIndicator(PlayActionViewHolder viewHolder, ContentData content) {
        // progress[0] is used as the watched position and progress[1] as the length, as
        // setProgress and setMax below show.
        int[] progress = AppUtils.getProgressForContent(content);
        // Zero or negative values hide the bar. With 600 of 3600 watched and not completed, the
        // bar shows max 3600 at 600.
        if (progress[0] <= 0 || progress[1] <= 0 || AppUtils.isMediaCompleted(progress[1], progress[0])) {
            viewHolder.progressBar().setVisibility(View.GONE);
        } else {
            viewHolder.progressBar().setVisibility(View.VISIBLE);
            viewHolder.progressBar().setMax(progress[1]);
            viewHolder.progressBar().setProgress(progress[0]);
        }
    }

    /**
     * Receives the item only as ContentMetadata, so implementations work from its texts and flags.
     */
    public abstract void updateAccessibilityText(PlayActionViewHolder viewHolder, ContentMetadata contentMetadata);

    /** Whether the action plays the item from its start. */
    public boolean isRestart() {
        return false;
    }

    public abstract void startPlay(ContentData content, boolean alertBeforePlay);
}
