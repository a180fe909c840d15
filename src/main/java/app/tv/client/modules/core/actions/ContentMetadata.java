/*
 * Declares, as one read-only contract, every text and flag that rows and play actions need.
 * Binding code can then ask the item itself rather than work these out.
 */
package app.tv.client.modules.core.actions;

/**
 * The texts a content row or a play action shows and speaks for one item: title, secondary line,
 * quality, rating, channel, a note on a recording with gaps, and whether the user may play it.
 * ContentData implements it, so a row is bound straight from the content.
 */
public interface ContentMetadata {

    /**
     * The main line of a row; PlayAction.bind sets it as the card title.
     */
    String getTitleText();

    /** Season/episode, air time or year: the line under the title; "" when there is none. */
    String getSecondaryText();

    /** E.g. "HD"; "" when the backend gives none. */
    String getQualityText();

    /** E.g. "TV-14"; "" when unrated. */
    String getRating();

    /** The channel the item airs on; "" for on-demand items. */
    String getChannelName();

    /** A note that part of a recording is missing; "" for a complete one. */
    String getDiscontinuityText();

    /** True when the account is entitled to play the item. */
    boolean isPurchased();

    /** True when the item may be played away from home. */
    boolean isOOHPlayable();

    /** True for a programme that has already ended. */
    boolean isPastProgram();
}
