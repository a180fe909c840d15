/*
 * Builds analytics events from two kinds of input. The simple log methods report from their
 * arguments alone. logTileInfo and logDetailPageSelectedEvent instead merge into one event
 * whatever the three static maps hold at that moment, so the matching fill calls must run first;
 * without them a report carries stale or empty values. Every method that reads or rewrites the
 * maps is synchronized on the class, so a report never sees a map halfway through a refill.
 */
package app.analytics;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.AnalyticsEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.client.tv.vending.model.OfferDetails;
import app.log.AnalyticsLogger;
import app.tv.client.vending.Offer;

/**
 * The app's analytics reports. Each log method builds one event and hands it to
 * {@link AnalyticsLogger#handleEvent(Object)}, which keeps it and records it in Countly. The fill
 * methods keep the navigation and content a later report (tile info, detail page selection)
 * describes.
 */
public final class Analytics {

    /** Names of fillNavigationInfo's values, in argument order (the index is the third). */
    public static final String[] NAVIGATION_KEYS = {
            "Menu", "SubMenu", "TileIndex", "ModuleID", "ModuleTitle", "TileType", "TileTitle",
            "ModuleIndex", "ModuleType", "Filter", "SelectedIndex", "PageName"
    };

    /** What fillNavigationInfo last set: where the user picked a tile. */
    public static final Map<String, Object> navigationInfo = new LinkedHashMap<>();

    /** What fillContentInfo last set: the content the user picked. */
    public static final Map<String, Object> contentInfo = new LinkedHashMap<>();

    /** The offers the user is looking at, reported with the detail page selection. */
    public static final Map<String, Object> offerInfo = new LinkedHashMap<>();

    /**
     * Never instantiated; every member is static.
     */
    private Analytics() {
    }

    public static void logEulaAccepted(String screen) {
        record(new AnalyticsEvent("EULA Accepted").put("ScreenName", screen));
    }

    public static void logUpgradeConsent(String consent, String appVersion, String upgradeVersion, String upgradeType) {
        record(new AnalyticsEvent("Upgrade Consent")
                .put("Consent", consent)
                .put("AppVersion", appVersion)
                .put("UpgradeVersion", upgradeVersion)
                .put("UpgradeType", upgradeType));
    }

    /** How long the app has been running, in whole seconds, as the user leaves it. */
    public static void logAppUsageDuration(Context context, String appName) {
        // Milliseconds since the process started, with the division truncating: 90,999 ms gives 90
        // seconds.
        int seconds = (int) ((SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 1000L);
        record(new AnalyticsEvent("App Usage Duration")
                .put("AppName", appName)
                .put("PackageName", context.getPackageName())
                .put("DurationSeconds", seconds));
    }

    public static void logSignIn(String method) {
        record(new AnalyticsEvent("Sign In").put("Method", method));
    }

    public static void logAuthError(String type, String message) {
        record(new AnalyticsEvent("Auth Error").put("ErrorType", type).put("ErrorMessage", message));
    }

    public static void logScreenView(String screen) {
        record(new AnalyticsEvent("Screen View").put("ScreenName", screen));
    }

    public static void logSearch(String keyword, int count) {
        record(new AnalyticsEvent("Search").put("Keyword", keyword).put("ResultCount", count));
    }

    /** Playback ended for that reason ("end_of_media"). */
    public static void updateEndReason(String reason) {
        record(new AnalyticsEvent("Media End").put("EndReason", reason));
    }

    /**
     * Keeps where a tile was picked: menu, sub-menu, the tile's index, then the rest in the order
     * of {@link #NAVIGATION_KEYS} (module id and title, tile type and title, ...). Empty and null
     * values are not kept.
     */
    public static synchronized void fillNavigationInfo(String menu, String subMenu, int index, String... rest) {
        // Cleared first so that keys from an earlier, longer fill do not linger in the next
        // report.
        navigationInfo.clear();
        ContentInfo.putIfSet(navigationInfo, NAVIGATION_KEYS[0], menu);
        ContentInfo.putIfSet(navigationInfo, NAVIGATION_KEYS[1], subMenu);
        // The index always goes in, as an Integer, even when it is 0 or negative.
        navigationInfo.put(NAVIGATION_KEYS[2], index);
        // rest[i] maps to key i + 3, and anything past the twelve keys is dropped. With ten extra
        // values, rest[0] to rest[8] land on ModuleID through PageName and rest[9] is ignored.
        for (int i = 0; i < rest.length && i + 3 < NAVIGATION_KEYS.length; i++) {
            ContentInfo.putIfSet(navigationInfo, NAVIGATION_KEYS[i + 3], rest[i]);
        }
    }

    /** Keeps the picked content and the module it was picked from. */
    public static synchronized void fillContentInfo(ContentData content, String moduleId) {
        contentInfo.clear();
        if (content != null) {
            ContentInfo.putIfSet(contentInfo, "ContentID", content.getId());
            ContentInfo.putIfSet(contentInfo, "ContentTitle", content.getTitle());
            ContentInfo.putIfSet(contentInfo, "ContentType", content.getRefType());
        }
        // The module id is kept even when content is null.
        ContentInfo.putIfSet(contentInfo, "ReferrerModuleID", moduleId);
    }

    /** Reports the tile last picked (navigation and content as filled). */
    public static synchronized void logTileInfo() {
        // The navigation and content maps share no key names, so neither overwrites the other in
        // the merged event. The maps are not cleared afterwards, so a second call repeats the same
        // values.
        record(new AnalyticsEvent("Tile Info").putAll(navigationInfo).putAll(contentInfo));
    }

    /** Reports that a details page is opened for what was picked (navigation, content, offers). */
    public static synchronized void logDetailPageSelectedEvent() {
        record(new AnalyticsEvent("Detail Page Selected").putAll(navigationInfo).putAll(contentInfo).putAll(offerInfo));
    }

    /**
     * The one path that every event here takes to the logger.
     */
    static void record(AnalyticsEvent event) {
        AnalyticsLogger.getLog().handleEvent(event);
    }

    /** Keeps the offers a page is about (their ids, names and prices). */
    public static synchronized void fillOfferInfo(List<OfferDetails> offers) {
        offerInfo.clear();
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder prices = new StringBuilder();
        for (OfferDetails offer : offers) {
            // The separator depends only on ids, so the three joined fields stay aligned: two
            // offers give ids "1,2", with names and prices joined the same way.
            String separator = ids.length() == 0 ? "" : ",";
            ids.append(separator).append(offer.getOfferId());
            names.append(separator).append(offer.getName());
            prices.append(separator).append(offer.getPrice());
        }
        // With no offers all three strings are empty, so, by putIfSet's rule, offerInfo ends up
        // empty.
        ContentInfo.putIfSet(offerInfo, "OfferID", ids.toString());
        ContentInfo.putIfSet(offerInfo, "OfferName", names.toString());
        ContentInfo.putIfSet(offerInfo, "OfferPrice", prices.toString());
    }

    /** Reports the purchase screen the user is on and the offer it shows, with its state. */
    public static synchronized void logPurchaseTransactionScreenName(String screenName, OfferDetails details, Offer offer) {
        // Reads straight from its arguments, not from the stored maps; details and offer are
        // dereferenced, so neither may be null.
        record(new AnalyticsEvent("Purchase Transaction").put("ScreenName", screenName)
                .put("OfferID", details.getOfferId()).put("OfferName", details.getName())
                .put("PurchaseState", String.valueOf(offer.getPurchaseState())));
    }
}
