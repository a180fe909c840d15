/*
 * Both entry points open the item's playback details screen through PlaybackNavigator, from the
 * host's activity. They differ only in the navigator call: restarting passes a false third
 * argument. The host must return a live activity when called.
 */
package app.tv.client.modules.playback.startup.flow;

import com.symerex.client.connect.core.datasources.ContentData;

import app.playback.ui.PlaybackNavigator;
import app.tv.client.modules.playback.PlayerContext;
import app.tv.client.modules.playback.screens.ScreenHost;

/** Starts the playback flow of an item from a screen: its details screen, which plays it. */
public final class PlaybackFlowLauncher {

    private PlaybackFlowLauncher() {
    }

    /** Plays the item as it is: a programme on air live, anything else from where it was left. */
    public static void startPlaybackFlow(ContentData content, ScreenHost host, PlayerContext playerContext,
                                         boolean alertChecked) {
        PlaybackNavigator.goToPlaybackDetails(host.getActivity(), content);
    }

    /** Plays the item from its start: a programme on air is not joined live but started over. */
    public static void restartPlaybackFlow(ContentData content, ScreenHost host, PlayerContext playerContext) {
        // Uses the navigator overload with the extra false argument.
        PlaybackNavigator.goToPlaybackDetails(host.getActivity(), content, false);
    }
}
