/*
 * The activity's flags are cleared before reloadContent is called, so a repeat completion with
 * nothing new does nothing.
 */
package app.details.ui;

import app.tv.client.connect.core.StartupListener;

/**
 * Loads the details screen's content once the app's start-up (line-up, config, dictionary) is
 * complete: the first time, and again when a new deep link named other content meanwhile.
 */
public final class StartupSequenceCallback implements StartupListener {

    public final DetailsBaseActivity activity;

    public StartupSequenceCallback(DetailsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartupCompleted() {
        // On the first completion detailsLoaded is false, so content loads. Later completions are
        // skipped unless contentChanged was set to true.
        if (!activity.detailsLoaded || activity.contentChanged) {
            activity.detailsLoaded = true;
            activity.contentChanged = false;
            activity.reloadContent();
        }
    }
}
