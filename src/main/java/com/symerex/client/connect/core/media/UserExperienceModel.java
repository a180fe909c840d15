/*
 * save and load are the only paths to and from storage. save picks a mode and writes the whole
 * model as one JSON string under a single key, and load parses that string back. Each save
 * overwrites the last, so only one item is ever kept. The getters read through to the stored
 * content.
 */
package com.symerex.client.connect.core.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.symerex.client.connect.core.datasources.ContentData;

import app.util.SharedPrefsManager;

/**
 * What the user watched last and where they left it: the item, its channel, the mode it played
 * in and the position. Kept in the app's stored settings when playback stops, so the next start
 * can resume it (ResumePresenter).
 */
public class UserExperienceModel {

    public static final String KEY_LAST_PLAYED = "last_played_content";

    public enum Mode {
        LIVE_MODE,
        CATCHUP_MODE,
        VOD_MODE
    }

    public ContentData content;
    public Mode mode;
    public long leftOffRelativePositionMs;

    public UserExperienceModel(ContentData content, Mode mode, long leftOffRelativePositionMs) {
        this.content = content;
        this.mode = mode;
        this.leftOffRelativePositionMs = leftOffRelativePositionMs;
    }

    /** What played last; null when nothing has played on this device (or it was forgotten). */
    public static UserExperienceModel load() {
        String json = SharedPrefsManager.getInstance().prefs.getString(KEY_LAST_PLAYED, null);
        if (json == null) {
            return null;
        }
        try {
            UserExperienceModel model = new Gson().fromJson(json, UserExperienceModel.class);
            // JSON null, or a model without content, counts as nothing stored, so getters that
            // dereference content are never reached with null; unreadable JSON also gives null.
            return model == null || model.content == null ? null : model;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Keeps what has just stopped playing: live content in live mode, recordings and programmes of
     * the past in catch-up mode, anything else in on-demand mode.
     */
    public static void save(ContentData content, boolean live, long positionMs) {
        // The live flag overrides everything else. Otherwise a recording, an item with programme
        // data or a PROGRAM type gives catch-up: a non-live recording is CATCHUP_MODE, and a plain
        // movie is VOD_MODE.
        Mode mode = live ? Mode.LIVE_MODE : content.isRecording() || content.getProgramData() != null
                || content.getContentType() == ContentData.ContentType.PROGRAM ? Mode.CATCHUP_MODE : Mode.VOD_MODE;
        // A negative position is stored as 0.
        String json = new Gson().toJson(new UserExperienceModel(content, mode, Math.max(0, positionMs)));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after a save sees the new value.
        SharedPrefsManager.getInstance().prefs.edit().putString(KEY_LAST_PLAYED, json).apply();
    }

    public long getLeftOffRelativePositionMs() {
        return leftOffRelativePositionMs;
    }

    public Mode getCurrentMode() {
        return mode;
    }

    public ContentData getContent() {
        return content;
    }

    public String getContentId() {
        return content.getId();
    }

    /** The channel the item airs on (a channel's own id); null for on-demand items. */
    public String getChannelId() {
        return content.getChannelId();
    }

    public boolean isRecording() {
        return content.isRecording();
    }
}
