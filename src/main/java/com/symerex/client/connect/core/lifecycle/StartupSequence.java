/*
 * Gates listeners on a completion flag that can be reset. subscribe queues a listener while the
 * flag is false and posts it to the main thread once the flag is true. complete sets the flag and
 * posts every queued listener. start records the work; newSession clears the flag and runs the
 * work again. A listener is told once per subscription, always through the main looper.
 */
package com.symerex.client.connect.core.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.tv.client.connect.core.StartupListener;

/**
 * The start-up work of one session: the client configuration is loaded from the backend (see
 * AppManagerTasks.CoreSetupTask), then the sequence is complete. Screens that need it subscribe
 * and are told once it is complete, at once when it already is. newSession() starts it over.
 */
public class StartupSequence {

    public boolean completed;

    public final List<StartupListener> pending = new ArrayList<>();

    /** The work that makes up a session; it calls complete() when done. */
    public Runnable sessionWork;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized boolean isCompleted() {
        return completed;
    }

    /** Runs the listener on the main thread once the sequence is complete. */
    public void subscribe(StartupListener listener) {
        // The check and the queueing share one lock with complete, so a listener that subscribes
        // during completion is either queued and then drained, or posted directly; it is never
        // lost.
        synchronized (this) {
            if (!completed) {
                pending.add(listener);
                return;
            }
        }
        // Posted even when called on the main thread, so the callback never runs inside subscribe.
        mainHandler.post(listener::onStartupCompleted);
    }

    public void unsubscribe(StartupListener listener) {
        synchronized (this) {
            pending.remove(listener);
        }
    }

    /** Starts the sequence with the given work, which calls complete() when done. */
    public void start(Runnable work) {
        sessionWork = work;
        newSession();
    }

    /** Starts the start-up work again; subscribers wait until it is complete once more. */
    public void newSession() {
        synchronized (this) {
            // Listeners that subscribe from now on wait for the next complete(); listeners already
            // told are not told again.
            completed = false;
        }
        // The work runs on the calling thread. If start was never called, newSession only resets
        // the flag.
        if (sessionWork != null) {
            sessionWork.run();
        }
    }

    public void complete() {
        final List<StartupListener> listeners;
        synchronized (this) {
            completed = true;
            // The queue is copied and cleared under the lock and posted afterwards, so a second
            // complete() does not notify the same listeners twice.
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (StartupListener listener : listeners) {
            mainHandler.post(listener::onStartupCompleted);
        }
    }
}
