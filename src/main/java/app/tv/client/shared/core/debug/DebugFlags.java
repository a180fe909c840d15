/*
 * Reads diagnostic switches from the client config through AppManager's dependency provider. It
 * returns null rather than false when a switch is unset, so callers can tell "not configured" from
 * "off".
 */
package app.tv.client.shared.core.debug;

import com.symerex.client.connect.core.AppManager;

/**
 * Switches for diagnostics, read from the client config (off when the config has no value).
 */
public final class DebugFlags {

    private DebugFlags() {
    }

    public static final class Diagnostics {

        public static final String KEY_SHOW_VIDEO_DIAGNOSTICS = "show_video_diagnostics_info";

        private Diagnostics() {
        }

        /** Whether the player overlays the stream's bitrate statistics; null when not configured. */
        public static Boolean showVideoDiagnosticsInfo() {
            // A null provider, before the app has set one, also gives null rather than throwing.
            if (AppManager.getDependencyProvider() == null
                    || AppManager.getDependencyProvider().provideClientConfig().get(KEY_SHOW_VIDEO_DIAGNOSTICS) == null) {
                return null;
            }
            return AppManager.getDependencyProvider().provideClientConfig().getBoolean(KEY_SHOW_VIDEO_DIAGNOSTICS);
        }
    }
}
