/*
 * setIntent turns each intent into the play, content and close flags and clears started.
 * getShouldStartPlaybackImmediately combines those flags with started and configurationChanged.
 * The screen calls setIntent for each intent, asks whether to start, and reports back once the
 * player started or failed, so one intent cannot start playback twice.
 */
package app.details.ui;

import android.content.Intent;

import com.symerex.client.connect.core.datasources.ContentData;

import app.playback.ui.PlaybackNavigator;

/**
 * The inline-play request of a details screen, read from the intents that open it
 * (PlaybackNavigator's extras): whether to play at once and what to play. A request is served
 * once: after the player started (or failed to start), and on a screen recreated by a
 * configuration change, it does not start again. A screen that was opened to play (not one
 * already open that was asked to play) closes when that playback ends.
 */
public class PlaybackState {

    public boolean playNow;
    public boolean started;
    public boolean configurationChanged;
    public boolean closeDetailsOnPlaybackEnded;
    /**
     * Stays true only until the first setIntent call, so a later intent never sets
     * closeDetailsOnPlaybackEnded.
     */
    public boolean firstIntent = true;
    public ContentData contentToPlay;

    public void setIntent(Intent intent) {
        playNow = intent != null && intent.getBooleanExtra(PlaybackNavigator.EXTRA_PLAY_NOW, false);
        // Only the intent that created the screen can make it close at the end of playback.
        closeDetailsOnPlaybackEnded = firstIntent && playNow;
        firstIntent = false;
        // Each intent resets started, so a new play request is served even after an earlier
        // playback.
        started = false;
        Object content = intent == null ? null : intent.getSerializableExtra(PlaybackNavigator.EXTRA_CONTENT);
        // Content is replaced only when the intent carries a ContentData; for example, content A
        // followed by an intent without content leaves A to play.
        if (content instanceof ContentData) {
            contentToPlay = (ContentData) content;
        }
    }

    public boolean getShouldStartPlaybackImmediately() {
        // Example: playNow true, not started and no configuration change gives true. After
        // notifyPlaybackStartedOrFailedToStart, or on a recreated screen with configurationChanged
        // true, it gives false.
        return playNow && !started && !configurationChanged;
    }

    public boolean shouldCloseDetailsOnPlaybackEnded() {
        return closeDetailsOnPlaybackEnded;
    }

    public void setConfigurationChanged(boolean configurationChanged) {
        this.configurationChanged = configurationChanged;
    }

    public void setContentToPlay(ContentData contentToPlay) {
        this.contentToPlay = contentToPlay;
    }

    public ContentData getContentToPlay() {
        return contentToPlay;
    }

    public void notifyPlaybackStartedOrFailedToStart() {
        started = true;
    }
}
