/*
 * Picks, from a fixed channel list, the first channel whose current program is among the programs
 * passed in, has no restricted rating and is playable. When no channel meets all three checks the
 * result is a Single of null.
 */
package app.playback.startup;

import com.symerex.client.rest.data.ProgramData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.model.Channel;
import app.tv.client.modules.core.parental.PinAlerts;
import rx.Single;
import rx.functions.Func1;

public final class UnrestrictedChannelSelector implements Func1<List<ProgramData>, Single<Channel>> {

    public final List channels;

    public UnrestrictedChannelSelector(List channels) {
        this.channels = channels;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Single<Channel> call(List<ProgramData> programs) {
        // Index the current programs by their channel id
        Map<String, ProgramData> programMap = new HashMap<>();
        for (ProgramData program : programs) {
            // Programs are keyed by channel id, so when two programs share a channel id the later
            // one wins.
            programMap.put(program.channel_id, program);
        }
        // The order of the channel list decides the pick, and a channel with no matching program
        // is skipped.
        for (Channel channel : (List<Channel>) channels) {
            ProgramData program = programMap.get(channel.getId());
            if (program != null && !PinAlerts.isRestrictedRating(program.child_protection_rating)
                    && ChannelStartupHelper.isChannelPlayable(channel)) {
                return Single.just(channel);
            }
        }
        return Single.just(null);
    }

}
