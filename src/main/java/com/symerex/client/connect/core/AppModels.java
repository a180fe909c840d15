/*
 * Gives the app's shared models from one place: the screen-reader announcer is made once, with the
 * object, while each other getter asks AppManager's dependency provider again on every call and
 * keeps nothing. The announcer is built from AppManager.getContext() when the object is created,
 * so AppManager's context must be set before AppModels is made.
 */
package com.symerex.client.connect.core;

import com.symerex.client.rest.MobiRestConnector;

import app.channel.model.EpgDataLoader;
import app.prefs.PrefsModel;

/**
 * The models the whole app shares, reached with AppManager.getModels(): the screen reader's
 * announcer and, from the dependency provider, the channel line-up, the user's preferences and
 * the secure REST connector that retries failed connections.
 */
public class AppModels {

    public final VoiceOver voiceOver = new VoiceOver(AppManager.getContext());

    public VoiceOver getVoiceOver() {
        return voiceOver;
    }

    public EpgDataLoader getEpgDataLoader() {
        return AppManager.getDependencyProvider().provideEpgDataLoader();
    }

    public PrefsModel getPrefDataModel() {
        return AppManager.getDependencyProvider().providePrefsModel();
    }

    public MobiRestConnector getSecureRestConnectorWithRetries() {
        return AppManager.getDependencyProvider().provideSecureRestConnector();
    }
}
