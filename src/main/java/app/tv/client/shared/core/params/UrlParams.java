/*
 * Names of the play URI's query parameters; MediaPlayerSession reads content_id, media_type and
 * seek_position through them.
 */
package app.tv.client.shared.core.params;

/**
 * Query parameters of the play URI (PlayableContentUtils.getUriToPlay).
 */
public final class UrlParams {
    public static final String CONTENT_ID = "content_id";
    public static final String MEDIA_TYPE = "media_type";
    public static final String SEEK_POSITION = "seek_position";
    public static final String REF_TYPE = "ref_type";

    private UrlParams() {
    }
}
