/*
 * Declares one callback that receives a start-over option model; implementers decide where to keep
 * it.
 */
package app.mobile.connect.client.core.player.sink;

import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

/** Where playback keeps the start-over options of what it plays (null: none). */
public interface PlaybackSink {

    void setStartOverPlaybackOptionModel(StartOverPlaybackOptionModel model);
}
