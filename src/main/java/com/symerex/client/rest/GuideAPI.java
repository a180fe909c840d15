package com.symerex.client.rest;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.rest.data.ChannelData;
import com.symerex.client.rest.data.ContentListResponse;
import com.symerex.client.rest.data.ProgramData;

import java.util.List;

import app.client.common.media.core.series.EpisodesData;
import app.media.client.main.core.channels.Program;
import app.presenter.seasons.SeasonItem;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's guide and content service (Retrofit, RxJava 1): channels, programmes and the
 * on-demand catalogue.
 */
public interface GuideAPI {

    /** The channel line-up of the region (null: the backend's default line-up). */
    @GET("epg/channels")
    Observable<List<ChannelData>> getChannels(@Query("region") String region);

    /** The programmes on air now on those channels (one per channel that has one). */
    @GET("epg/programs/current")
    Observable<List<ProgramData>> getCurrentPrograms(@Query("channels") List<String> channelIds);

    /** How the programme can be started over (replay type and start-over windows). */
    @GET("content/{id}/startover")
    Observable<StartOverPlaybackOptionModel> getStartOverOptions(@Path("id") String contentId);

    /** The catalogue's items of a type ("series", "movie") in an order ("popularity"), at most limit. */
    @GET("ondemand/{type}")
    Observable<ContentListResponse> getSortedContent(@Path("type") String type, @Query("sort") String sort,
                                                     @Query("limit") int limit, @Header("Cache-Control") String cacheControl);

    /**
     * Searches the catalogue: items of the ref types (comma-separated), whose title holds the
     * keyword (none: any) and that have one of the genres (none: any), results start to end.
     */
    @GET("search")
    Observable<ContentListResponse> search(@Query("keyword") String keyword, @Query("ref_type") String refTypes,
                                           @Query("start") int start, @Query("end") int end,
                                           @Query("genre") List<String> genres, @Query("tz") String timezone,
                                           @Header("Cache-Control") String cacheControl);

    /** The programmes of a channel on air at that second (seconds since the epoch): none or one. */
    @GET("epg/channels/{channelId}/programs")
    Observable<List<Program>> getPrograms(@Path("channelId") String channelId, @Query("time") long timeSeconds);

    /** An item of the catalogue by its reference type and id, as seen on the preferred network (null: any). */
    @GET("content/{refType}/{id}")
    Observable<ContentData> getContent(@Path("refType") String refType, @Path("id") String id,
            @Query("network") String network);

    /** The items a viewer of that item may also like. */
    @GET("content/{refType}/{id}/related")
    Observable<List<ContentData>> getRelatedContent(@Path("refType") String refType, @Path("id") String id);

    /** The seasons of a series, in order. */
    @GET("series/{seriesId}/seasons")
    Observable<List<SeasonItem>> getSeasons(@Path("seriesId") String seriesId);

    /** The episodes of a season of a series (all of them when season is null): aired and upcoming. */
    @GET("series/{seriesId}/episodes")
    Observable<EpisodesData> getEpisodes(@Path("seriesId") String seriesId, @Query("season") String season);
}
