/*
 * Looks up a channel's programmes through the guide API of the dependency provider's component.
 * getProgramAt is the one query; the other two only choose the second to ask about, from the clock
 * or from the end of the current programme after an Rx timer.
 */
package com.symerex.client.connect.core.channel;

import com.symerex.client.connect.core.AppManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.DateUtils;
import app.media.client.main.core.channels.Program;
import rx.Observable;

/**
 * The programmes of a channel from the guide service: the one on air now, and the one that
 * follows a programme once it has ended.
 */
public final class ProgramProvider {

    private ProgramProvider() {
    }

    /** The programme of the channel on air now; emits null when nothing is on. */
    public static Observable<Program> getCurrentProgramForChannel(String channelId) {
        return getProgramAt(channelId, DateUtils.getCurrentTimeSeconds());
    }

    /**
     * Waits until the first second after the programme's end (at once when that has passed), when
     * the next one counts as on now, then emits the channel's next one.
     */
    public static Observable<Program> waitForNextProgramForChannel(Program current) {
        // Example: end 1000 and now 990 give 1000 + 1 − 990 = 11 seconds; now 1005 gives −4,
        // clamped to 0. The clock is read when this method is called, not when the Observable is
        // subscribed to.
        long wait = Math.max(0, current.getEndTime() + 1 - DateUtils.getCurrentTimeSeconds());
        return Observable.timer(wait, TimeUnit.SECONDS)
                .flatMap(tick -> getProgramAt(current.getChannelId(), current.getEndTime()));
    }

    /** The programme of the channel on air at that second; null when none is. */
    public static Observable<Program> getProgramAt(String channelId, long timeSeconds) {
        return AppManager.getDependencyProvider().component.provideGuideApi()
                .getPrograms(channelId, timeSeconds)
                .map(programs -> programs.isEmpty() ? null : programs.get(0));
    }
}
