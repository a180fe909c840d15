/*
 * Binds an EpisodeListItem's episode ContentData into an EpisodeInfoHolder. The two title lines
 * and the metadata line are built here, and description, cast, logo and images go through
 * InfoViews, which skips views the holder returns as null. The progress bar and inline player of
 * the holder are not touched.
 */
package app.info.binders;

import com.symerex.client.connect.core.datasources.ContentData;

import app.items.EpisodeListItem;

/**
 * Fills an episode's (or programme's) info row: the series' title (a tap on it goes back to the
 * series), the episode's own name, "S1 E2 · air date · rating", description, the network's logo
 * and (tablets) its art.
 */
public class EpisodeInfoBinder {

    public void bindInfoView(EpisodeInfoHolder holder, EpisodeListItem item) {
        ContentData episode = item.getEpisode();
        // A missing series title falls back to the item's own title, and so does a missing episode
        // title below, so for a plain programme both lines show the same text.
        InfoViews.setText(holder.getInfoTitleView(),
                episode.series_title != null ? episode.series_title : episode.getTitle());
        InfoViews.setText(holder.getInfoEpisodeName(),
                episode.episode_title != null ? episode.episode_title : episode.getTitle());
        // The number needs both values: season 2 and episode 5 give "S2 E5", and if either is
        // missing the part is null and left out of the metadata line.
        String number = episode.season_number != null && episode.episode_number != null
                ? "S" + episode.season_number + " E" + episode.episode_number : null;
        InfoViews.setText(holder.getInfoMetadataView(), InfoViews.joinParts(number,
                episode.air_date, episode.rating, InfoViews.duration(episode)));
        InfoViews.bindDescription(holder.getInfoDescriptionArea(), holder.getInfoDescriptionView(),
                holder.getInfoSeeMoreView(), episode.description);
        InfoViews.bindCastCrew(holder.getInfoCastCrewView(), episode);
        InfoViews.bindNetworkLogo(holder.getNetworkLogo(), episode);
        InfoViews.bindImages(holder.getInfoLandscapeImageView(), holder.getInfoPosterImageView(),
                holder.getInfoPosterImageWidth(), holder.getInfoPosterImageHeight(), episode);
    }
}
