/*
 * Builds deep links as strings and opens screens from them. link() joins the configured scheme and
 * host with a dictionary path, detailsLink() appends URI-encoded type and id segments, and each
 * getter names one path. goToDetails picks a link by the content's type and hands it to Navigator
 * with the caller's flags and extras. goToURL opens web pages through an Android VIEW intent, and
 * describe() reports the build, OS and device.
 */
package app.media.client.main.core.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.Recording;
import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;

/**
 * The app's screens as deep links, and facts about this client. A link is
 * scheme://host/path: scheme and host are settings of the build (deeplink_scheme,
 * deeplink_host), the path a dictionary entry (path_...). Details links end with
 * /refType/contentId, the two segments the details screens read.
 */
public final class ClientInfo {

    /** Query parameter of a series-recordings link: true for the scheduled (upcoming) list. */
    public static final String IS_SCHEDULED_RECORDING = "is_scheduled_recording";

    private ClientInfo() {
    }

    /** This client in one line: app version, Android version and device model. */
    public static String describe() {
        // Reads the version from the build info the dependency component provides, and the OS
        // release, manufacturer and model from Build.
        return "app " + AppManager.getDependencyProvider().component.provideBuildInfo().getVersionName()
                + ", Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The app's link scheme, e.g. "sparklight". */
    public static String getScheme() {
        return AppManager.getContext().getString(R.string.deeplink_scheme);
    }

    /** The link of a dictionary path, e.g. R.string.path_home → "sparklight://app/home". */
    public static String link(int pathRes) {
        // Scheme and host come from the app's string resources and the path from ClientDictionary,
        // so the dictionary's path must begin with "/" to stay apart from the host.
        return getScheme() + "://" + AppManager.getContext().getString(R.string.deeplink_host)
                + ClientDictionary.getInstance().getString(pathRes);
    }

    /** The link of a details screen: its path, then /refType/contentId. */
    public static String detailsLink(int pathRes, String refType, String contentId) {
        // Uri.encode escapes reserved characters, so an id such as "a/b" becomes "a%2Fb" and stays
        // one path segment.
        return link(pathRes) + "/" + Uri.encode(refType) + "/" + Uri.encode(contentId);
    }

    /**
     * Opens a web page: in a browser when external, else in the app's own web screen (the VIEW
     * intent limited to this app, with the page title). Nothing happens when no screen takes it.
     */
    public static void goToURL(Activity activity, String url, String title, Object extra, boolean external) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!external) {
            // Limiting the intent to this package makes Android resolve it only among the app's
            // own activities; the title extra is added only in this case.
            intent.setPackage(activity.getPackageName());
            intent.putExtra("title", title);
        }
        // startActivity throws when no activity matches; the catch turns that into a logged error,
        // and no navigation happens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AnalyticsLogger.getLog().e("ClientInfo", "No screen opens " + url);
        }
    }

    /**
     * Opens the details screen of an item, chosen by its type: movies; series, episodes and
     * programmes; channels; networks; recordings (a series' recordings list, or a movie
     * recording's screen); offers.
     */
    public static void goToDetails(Activity activity, ContentData content) {
        // Passes null extras and no flags.
        goToDetails(activity, content, null);
    }

    /** As goToDetails, with the given intent's extras (null for none) and intent flags. */
    public static void goToDetails(Activity activity, ContentData content, Intent extras, int... flags) {
        String id = content.getId();
        String refType = content.getRefType();
        // getContentType() decides the screen. refType is passed through for movies and
        // series-like types, while channels, recordings and offers use fixed type segments.
        switch (content.getContentType()) {
            case MOVIE:
                Navigator.goTo(activity, getMovieDetails(id, refType), flags, -1, extras);
                break;
            case SERIES:
            case EPISODE:
            case PROGRAM:
            case SHARED_REF:
                // Series, episodes, programmes and shared references all open the same series
                // details screen, keyed by their own refType.
                Navigator.goTo(activity, detailsLink(R.string.path_series_details, refType, id), flags, -1, extras);
                break;
            case CHANNEL:
                Navigator.goTo(activity, detailsLink(R.string.path_channel_details, "channel", id), flags, -1, extras);
                break;
            case NETWORK:
                // Networks use a single id segment plus the title as an encoded itemDisplayName
                // query, e.g. id "n1" titled "My Net" gives .../n1?itemDisplayName=My%20Net.
                Navigator.goTo(activity, link(R.string.path_network_details) + "/" + Uri.encode(id)
                        + "?itemDisplayName=" + Uri.encode(content.getTitle()), flags, -1, extras);
                break;
            case RECORDING:
                // A recording with a series id opens that series' recordings list, with the suffix
                // choosing the scheduled or the recorded list; one without a series id opens the
                // movie-recording screen under its own id.
                if (content.getSeriesId() != null) {
                    Navigator.goTo(activity, getSeriesRecordingDetails(content.getSeriesId())
                            + getSeriesRecordingTypeSuffix(content), flags, -1, extras);
                } else {
                    Navigator.goTo(activity, detailsLink(R.string.path_movie_recording, "recording", id), flags, -1, extras);
                }
                break;
            case OFFER:
                Navigator.goTo(activity, getOfferDetails(id), flags, -1, extras);
                break;
            default:
                // Unhandled types only log an error; no screen opens.
                AnalyticsLogger.getLog().e("ClientInfo", "No details screen for " + content);
                break;
        }
    }

    /**
     * Each getter below maps one fixed dictionary path to a full link through link().
     */
    public static String getHome() {
        return link(R.string.path_home);
    }

    public static String getSearch() {
        return link(R.string.path_search);
    }

    public static String getShows() {
        return link(R.string.path_shows);
    }

    public static String getMovies() {
        return link(R.string.path_movies);
    }

    public static String getProfileSelection() {
        return link(R.string.path_profile_selection);
    }

    /** The movie details screen of an item, e.g. (id, "movie") or a recording's (id, "recording"). */
    public static String getMovieDetails(String refId, String refType) {
        // The argument order differs from detailsLink: the id comes first here, the refType first
        // there.
        return detailsLink(R.string.path_movie_details, refType, refId);
    }

    /** The recordings list of a series; getSeriesRecordingTypeSuffix tells which list. */
    public static String getSeriesRecordingDetails(String seriesId) {
        return detailsLink(R.string.path_series_recording, "series", seriesId);
    }

    /** "?is_scheduled_recording=true" for a recording still to come, "=false" for a recorded one. */
    public static String getSeriesRecordingTypeSuffix(ContentData content) {
        Recording recording = content.getRecordingData();
        boolean scheduled;
        // An explicit status wins: only "scheduled" counts as scheduled, and any other status
        // counts as recorded.
        if (recording != null && recording.status != null) {
            scheduled = "scheduled".equals(recording.status);
        } else {
            // Without a status, the start time decides: it is taken from the recording, else from
            // the content, else 0. A start later than now, in seconds, means scheduled, so 0 gives
            // false. Example: start 2000 with a clock of 1500 s yields
            // "?is_scheduled_recording=true".
            long startTime = recording != null ? recording.start_time
                    : content.start_time != null ? content.start_time : 0L;
            scheduled = startTime > System.currentTimeMillis() / 1000L;
        }
        return "?" + IS_SCHEDULED_RECORDING + "=" + scheduled;
    }

    public static String getManageRecordings() {
        return link(R.string.path_manage_recordings);
    }

    public static String getSeeAllRecordings() {
        return link(R.string.path_see_all_recordings);
    }

    public static String getParentalControl() {
        return link(R.string.path_parental_control);
    }

    /** The settings pages of the side menu: About (device information), Legal and Help. */
    public static String getDeviceInfo() {
        return link(R.string.path_device_info);
    }

    public static String getLegal() {
        return link(R.string.path_legal);
    }

    public static String getHelp() {
        return link(R.string.path_help);
    }

    public static String getAboutNielsenMeasurement() {
        return link(R.string.path_about_nielsen_measurement);
    }

    public static String getTermsOfService() {
        return link(R.string.path_terms_of_service);
    }

    public static String getPrivacyPolicy() {
        return link(R.string.path_privacy_policy);
    }

    public static String getDoNotSellPersonalInformation() {
        return link(R.string.path_dns_text);
    }

    /** The web page behind "Learn more" on the Do-Not-Sell page. */
    public static String getDoNotSellLearnMore() {
        return link(R.string.path_dns_link);
    }

    public static String getPrivacyCenter() {
        return link(R.string.path_privacy_center);
    }

    public static String getAccessibilityStatement() {
        return link(R.string.path_accessibility_statement);
    }

    /** The terms of an offer: the app's terms of service. */
    public static String getTerms() {
        // Reuses the terms-of-service link rather than a path of its own.
        return getTermsOfService();
    }

    public static String getUnsubscribe() {
        return link(R.string.path_unsubscribe);
    }

    public static String getShop() {
        return link(R.string.path_shop);
    }

    /** The list of one kind of an offer's content (extras "offer_id", "offer_type"). */
    public static String getOfferDetailsChild() {
        return link(R.string.path_offer_details_child);
    }

    /** The details of an offer sold through a partner (a "service"). */
    public static String getExternalOfferDetails(String offerId) {
        // Uses the fixed "service" type segment, unlike the "offer" segment of getOfferDetails.
        return detailsLink(R.string.path_external_offer_details, "service", offerId);
    }

    public static String getOfferDetails(String offerId) {
        return detailsLink(R.string.path_offer_details, "offer", offerId);
    }
}
