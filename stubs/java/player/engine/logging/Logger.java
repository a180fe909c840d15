package player.engine.logging;

/**
 * Stand-in for the device media engine's log hook: the engine writes its log lines to the one
 * listener the app sets.
 */
public final class Logger {

    /** Receives the engine's log lines, level by level. */
    public interface LogListener {
        void d(String tag, String message);

        void e(String tag, String message);

        void i(String tag, String message);

        void v(String tag, String message);
    }

    public static volatile LogListener listener;

    private Logger() {
    }

    public static void setLogListener(LogListener logListener) {
        listener = logListener;
    }

    public static void d(String tag, String message) {
        LogListener l = listener;
        if (l != null) {
            l.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        LogListener l = listener;
        if (l != null) {
            l.e(tag, message);
        }
    }
}
