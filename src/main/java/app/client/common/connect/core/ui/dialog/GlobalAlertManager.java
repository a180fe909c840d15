/*
 * Keeps one process-wide list of listeners. Whenever notifyAlertShown is called, each listener is
 * called in the order it registered, on the caller's thread.
 */
package app.client.common.connect.core.ui.dialog;

import android.app.AlertDialog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that asked for it when an alert is shown anywhere in the app (ErrorDialog
 * reports each dialog it shows). The login screen listens while the account loads after its
 * credentials were accepted, so it does not put a second dialog over one already shown.
 */
public class GlobalAlertManager {

    public static final AlertRegistry registry = new AlertRegistry();

    public static void registerGlobalAlertListener(AlertRegistry.AlertListener listener) {
        if (listener != null) {
            // addIfAbsent stops a listener from being registered twice, so it hears each alert
            // once; a null listener is ignored.
            registry.listeners.addIfAbsent(listener);
        }
    }

    public static void unregisterGlobalAlertListener(AlertRegistry.AlertListener listener) {
        registry.listeners.remove(listener);
    }

    public static void notifyAlertShown(AlertDialog alert) {
        // Iteration runs over a snapshot of the copy-on-write list, so a listener may unregister
        // itself from inside alertShown.
        for (AlertRegistry.AlertListener listener : registry.listeners) {
            listener.alertShown(alert);
        }
    }

    public static class AlertRegistry {

        public interface AlertListener {
            void alertShown(AlertDialog globalAlert);
        }

        public final CopyOnWriteArrayList<AlertListener> listeners = new CopyOnWriteArrayList<>();
    }
}
