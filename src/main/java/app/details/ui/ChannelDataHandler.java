/*
 * Receives a Program as an Action1 callback, stores it on the channel details activity and then
 * has that activity refresh its live state.
 */
package app.details.ui;

import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;

import app.media.client.main.core.channels.Program;

import rx.functions.Action1;

public final class ChannelDataHandler implements Action1<Program> {
    public final ChannelDetailsActivity activity;

    public ChannelDataHandler(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Program program) {
        // A null program is ignored, so the earlier program and display stay as they were.
        if (program != null) {
            activity.currentProgram = program;
            activity.refreshLiveState();
        }
    }
}
