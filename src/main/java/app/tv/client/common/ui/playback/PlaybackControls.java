/*
 * Declares the view side of the player. MediaPlaybackController calls these methods to show, hide,
 * enable and update each control, and reads back a few states. Every method except clear must be
 * implemented, so an implementation that lacks one of the controls still needs an empty method for
 * it.
 */
package app.tv.client.common.ui.playback;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The player's on-screen controls, as MediaPlaybackController drives them: the play button, the
 * seek bar and its range, the skip buttons and the media information.
 */
public interface PlaybackControls {

    void playbackStateChanged();

    boolean isSkippingOverlayVisible();

    void setPlayBtnState(boolean isPlaying);

    /** The seek bar's length, in ms. */
    void seekMaxDuration(int duration);

    void setSeekThumbVisibility(boolean visible);

    /** The seek bar's position, in ms. */
    void updateSeekBarProgress(int progress);

    /** The part of the seek bar that may be reached, in ms. */
    void updateSeekRange(long start, long end);

    int getSeekBarStartRange();

    long getSeekBarProgress();

    void setSeekBarVisibility(boolean visible);

    void setPlayBtnVisibility(boolean visible);

    void setFastForwardBtnVisibility(boolean visible);

    void setRewindBtnVisibility(boolean visible);

    void setLivePlaybackBtnVisibility(boolean visible);

    void setSkipBtnVisibility(boolean visible);

    void setRestartBtnVisibility(boolean visible);

    void setNextEpisodeBtnVisibility(boolean visible);

    boolean isInLiveMode();

    boolean isThumbnailOn();

    void enableForwardBtn(boolean enabled);

    void enableRewindBtn(boolean enabled);

    void enablePlayBtn(boolean enabled);

    void setControlsViewVisibility(boolean visible);

    void updateMediaInfo();

    void setupRecordBtn(ContentData contentData);

    /** Drops what the controls hold when the player goes away; nothing by default. */
    default void clear() {
    }
}
