/*
 * Implementers receive one call, with no arguments, when start-up has finished.
 */
package app.tv.client.connect.core;

/**
 * Told on the main thread once the app's start-up sequence is complete.
 */
public interface StartupListener {
    void onStartupCompleted();
}
