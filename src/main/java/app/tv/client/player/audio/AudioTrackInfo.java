/*
 * Holds one audio track's id and language. Two instances count as the same track when their ids
 * match.
 */
package app.tv.client.player.audio;

/**
 * An audio track of the stream playing, as the engine reports it: its id and language code.
 */
public class AudioTrackInfo {

    public final String id;
    public final String language;

    public AudioTrackInfo(String id, String language) {
        this.id = id;
        this.language = language;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object other) {
        // Language is ignored, and hashCode agrees, so sets and maps treat tracks with equal ids
        // as one. The id must be non-null.
        return other instanceof AudioTrackInfo && id.equals(((AudioTrackInfo) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
