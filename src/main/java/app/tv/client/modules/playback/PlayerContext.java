package app.tv.client.modules.playback;

/** The player a play action starts from (passed through to the playback flow). */
public interface PlayerContext {
}
