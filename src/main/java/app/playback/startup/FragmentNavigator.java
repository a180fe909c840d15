/*
 * Adds a fragment over android.R.id.content and records it on the back stack, so that
 * popUIFragment or the back key removes it again.
 */
package app.playback.startup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Lays full-screen UI fragments (the standby screen) over an activity's content, on its back
 * stack, and takes the top one off again.
 */
public class FragmentNavigator {

    public final FragmentActivity activity;

    public FragmentNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    public void pushUIFragment(Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Committing after the state is saved throws, so the push is dropped rather than deferred
        // and the fragment is never shown.
        if (manager.isStateSaved()) {
            return;
        }
        // The simple class name is used both as the fragment tag and as the back-stack name.
        manager.beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public void popUIFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Does nothing when there is nothing to pop or the state is already saved.
        if (!manager.isStateSaved() && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
    }
}
