/*
 * Makes per-screen watchers and tags views so tests can find them.
 */
package app.util.idling;

import android.view.View;

/**
 * Lets UI tests see when a screen has finished loading and find its views: a screen marks itself
 * busy while it loads (a watcher per screen), and views can carry a tag for tests.
 */
public final class IdlingResources {

    private IdlingResources() {
    }

    public static IdlingResourceWatcher newIdlingResourceWatcher(Object owner) {
        return new IdlingResourceWatcher(owner);
    }

    /** Tags the view under key (an id resource) with a name tests look it up by. */
    public static void setTagForTesting(View view, int key, String tag) {
        // The key must be an id resource, because View.setTag(int, Object) throws for other keys.
        view.setTag(key, tag);
    }
}
