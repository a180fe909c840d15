/*
 * Opens the details screen for the held content. It uses whichever activity the app manager
 * reports as current when run, not the one current at construction.
 */
package app.playback.ui;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.media.client.main.core.navigation.ClientInfo;

/**
 * Runnable that navigates to the given content details screen.
 */
public final class DetailsNavigationRunnable implements Runnable {

    public final ContentData content;

    public DetailsNavigationRunnable(ContentData content) {
        this.content = content;
    }

    @Override
    public final void run() {
        ClientInfo.goToDetails(AppManager.getCurrentActivity(), content);
    }
}
