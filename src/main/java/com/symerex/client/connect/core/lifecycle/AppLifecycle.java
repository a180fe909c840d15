/*
 * Keeps the app's foreground or background state and tells registered listeners about each change.
 * The state starts as BACKGROUND. The class also owns the single StartupSequence handed out by
 * getStartupSequence.
 */
package com.symerex.client.connect.core.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in the foreground (an activity of it is started) or in the background, and
 * the start-up sequence of the current session. AppManager's activity tracker sets the state;
 * listeners hear each change.
 */
public class AppLifecycle {

    public enum State {
        FOREGROUND,
        BACKGROUND
    }

    /** Told when the app comes to the foreground or goes to the background. */
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    public State state = State.BACKGROUND;

    /**
     * Copy-on-write, so a listener may add or remove listeners inside its callback without
     * disturbing the loop in setState.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public final StartupSequence startupSequence = new StartupSequence();

    public State getState() {
        return state;
    }

    public StartupSequence getStartupSequence() {
        return startupSequence;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setState(State newState) {
        // A call with the current state is dropped. For example, FOREGROUND followed by FOREGROUND
        // notifies only once.
        if (state == newState) {
            return;
        }
        // The state is assigned before any listener runs, so a listener that calls getState
        // already sees the new value.
        state = newState;
        for (Listener listener : listeners) {
            if (newState == State.FOREGROUND) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }
}
