/*
 * Maps token names to formatters over ContentData and applies them null-safely. formatContentData
 * looks the token up and turns a missing formatter, item or value into "". Programmes take a
 * separate path that only knows the title. Labelled texts are built from dictionary strings, with
 * the item's values as format arguments.
 */
package com.symerex.client.connect.core.util.metadata;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.config.dictionary.ClientDictionary;
import app.media.client.main.core.channels.Program;

/**
 * The metadata tokens the screens show for an item ("season_and_episode" gives "S1: E12"), each
 * mapped to how it is made from the item's data; the texts around the values are dictionary
 * strings.
 */
public final class TokenTranslationMaps {

    /** Makes a token's text for an item; "" when the item has no value for it. */
    public interface ContentToken {
        String format(ContentData content);
    }

    /**
     * Read-only after static initialization; an unknown token is simply absent.
     */
    public static final Map<String, ContentToken> CONTENT_TOKENS;

    static {
        Map<String, ContentToken> tokens = new HashMap<>();
        tokens.put("season_and_episode", TokenTranslationMaps::seasonAndEpisode);
        // Plain values pass through as the item holds them, such as the rating or the aspect ratio
        // text.
        tokens.put("parental_guidance_rating", ContentData::getRating);
        tokens.put("media_aspect_ratio", content -> content.media_aspect_ratio);
        tokens.put("recording_expiration_time", TokenTranslationMaps::recordingExpirationTime);
        CONTENT_TOKENS = Collections.unmodifiableMap(tokens);
    }

    private TokenTranslationMaps() {
    }

    /** The token's text for the item; "" for an unknown token, a null item or a missing value. */
    public static String formatContentData(String token, ContentData content) {
        ContentToken formatter = CONTENT_TOKENS.get(token);
        // A null item is rejected here because the formatters read its fields directly.
        if (formatter == null || content == null) {
            return "";
        }
        String text = formatter.format(content);
        return text == null ? "" : text;
    }

    /** The token's text for a programme ("title" is its title); "" for another token or a null programme. */
    public static String formatProgram(String token, Program program) {
        if (program == null || !"title".equals(token) || program.getTitle() == null) {
            return "";
        }
        return program.getTitle();
    }

    /** "S1: E12"; "" unless both numbers are known. */
    static String seasonAndEpisode(ContentData content) {
        // Both numbers must be present. They are passed as format arguments to the dictionary
        // string, so season 1 and episode 12 fill its two placeholders.
        if (content.season_number == null || content.episode_number == null) {
            return "";
        }
        return ClientDictionary.getInstance().getString(R.string.token_season_and_episode,
                content.season_number, content.episode_number);
    }

    /** "Expires 3/14/25" from the item's (or its recording's) expiry time; "" without one. */
    static String recordingExpirationTime(ContentData content) {
        // The item's own expiry wins, otherwise the recording's; with neither, 0 makes the text
        // empty, as does any value at or below 0.
        long expirySeconds = content.expiry_time != null ? content.expiry_time
                : content.getRecordingData() != null ? content.getRecordingData().expiry_time : 0L;
        if (expirySeconds <= 0) {
            return "";
        }
        // The value is in seconds and Date takes milliseconds. The date uses the default locale
        // and time zone, and a fresh formatter is made per call, so none is shared between
        // threads.
        String date = new SimpleDateFormat("M/d/yy", Locale.getDefault()).format(new Date(expirySeconds * 1000L));
        return ClientDictionary.getInstance().getString(R.string.token_recording_expiration_time, date);
    }
}
