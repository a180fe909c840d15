/*
 * Ignores the broadcast's context and intent and calls the activity's onUniversalFilterChanged for
 * each broadcast; onReceive runs on the main thread, so the activity may touch its views.
 */
package app.shared.client.connect.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The universal (genre) filters arrived: the tab screen passes it on to its fragments. */
public class UniversalFilterReceiver extends BroadcastReceiver {

    public final BaseTabActivity activity;

    public UniversalFilterReceiver(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onUniversalFilterChanged();
    }
}
