/*
 * getDisplayName turns a track's language code into that language's name, written in the language
 * itself and capitalised by that language's rules.
 */
package com.symerex.client.connect.core.media.audio;

import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import java.util.Locale;

import app.core.config.dictionary.ClientDictionary;
import app.tv.client.player.audio.AudioTrackInfo;

/**
 * Names audio tracks for the audio options dialog: the language's own name ("English",
 * "español"), or the track id when the track has no language.
 */
public class AudioTrackPresenter {

    public final ClientConfig clientConfig;
    public final ClientDictionary dictionary;

    public AudioTrackPresenter(ClientConfig clientConfig, ClientDictionary dictionary) {
        this.clientConfig = clientConfig;
        this.dictionary = dictionary;
    }

    public String getDisplayName(AudioTrackInfo track) {
        String language = track.getLanguage();
        if (language == null || language.isEmpty()) {
            return track.getId();
        }
        Locale locale = new Locale(language);
        // Using the locale as its own display locale gives the native name.
        String name = locale.getDisplayLanguage(locale);
        if (name.isEmpty()) {
            return language;
        }
        // "es" gives "español", which is shown as "Español".
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
