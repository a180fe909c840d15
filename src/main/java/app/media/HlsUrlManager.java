/*
 * Wraps the backend's playback endpoints. api() builds a Retrofit service on the signed-in REST
 * connector from the stored Context, and authorize() forwards to its authorisation call.
 * resolveUrl() hands an item's URL to the player callback, or fails the callback when there is no
 * URL.
 */
package app.media;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.mediaengine.MediaException;

import app.playback.media.MediaItem;
import app.playback.presenter.PlaybackCallback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Resolves HLS stream URLs for the player; built by the DI component. The backend authorises
 * content for playback and answers the stream's URL with what the viewer may do with it.
 */
public class HlsUrlManager {

    public interface PlaybackApi {
        @GET("playback/authorize")
        Observable<PlaybackAuthorization> authorize(@Query("content_id") String contentId,
                @Query("media_type") String mediaType, @Query("in_home") boolean inHome);

        /** The content that follows (the next episode of a series); 204 when there is none. */
        @GET("content/{id}/next")
        Observable<Response<ContentData>> getNextContent(@Path("id") String contentId);
    }

    public final Context context;

    public HlsUrlManager(Context context) {
        this.context = context;
    }

    public PlaybackApi api() {
        // A new service instance is requested on every call rather than cached.
        return AppManager.getDependencyProvider().provideSecureRestConnector().getNewService(context, PlaybackApi.class);
    }

    public Observable<PlaybackAuthorization> authorize(String contentId, String mediaType, boolean inHome) {
        return api().authorize(contentId, mediaType, inHome);
    }

    /** The stream URL to hand to the player for the item; it fails when nothing was authorised. */
    public void resolveUrl(MediaItem item, PlaybackCallback callback) {
        if (item == null || item.getUrl() == null) {
            // A missing item and an item without a URL fail alike; the message embeds the item's
            // string form, which is "null" for a null item.
            callback.failed(new MediaException("no stream authorised for " + item, 4));
        } else {
            // Success passes the URL unchanged; no request is made here.
            callback.success(item.getUrl());
        }
    }
}
