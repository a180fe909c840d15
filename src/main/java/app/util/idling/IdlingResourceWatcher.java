/*
 * A busy flag that a screen sets while loading and clears when done. It starts idle, and volatile
 * makes a change on one thread visible to a test thread polling isIdle.
 */
package app.util.idling;

/**
 * Whether the screen that owns it is loading (busy) or done (idle).
 */
public class IdlingResourceWatcher {

    public final Object owner;
    public volatile boolean busy;

    public IdlingResourceWatcher(Object owner) {
        this.owner = owner;
    }

    public void busy() {
        busy = true;
    }

    public void idle() {
        busy = false;
    }

    public boolean isIdle() {
        return !busy;
    }
}
