/*
 * Action1 callback that stores a received Program on the channel details activity, hides its
 * spinner and refreshes its live state.
 */
package app.details.ui;

import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;

import app.media.client.main.core.channels.Program;

import rx.functions.Action1;

public final class ChannelDataSetter implements Action1<Program> {
    public final ChannelDetailsActivity activity;

    public ChannelDataSetter(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Program program) {
        // Unlike ChannelDataHandler, a null program is stored too, replacing the earlier one
        // before the refresh.
        activity.currentProgram = program;
        activity.setSpinnerVisible(false);
        activity.refreshLiveState();
    }
}
