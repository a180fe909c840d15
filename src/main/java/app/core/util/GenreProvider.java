/*
 * One shared instance keeps the per-screen filter map: setFilterSettings writes it and broadcasts
 * the change, and applyFilterSettings puts a screen's entry on a search request. Map access is
 * synchronized on the instance, while the broadcast goes out after the lock is released.
 * getDisplayGenres and the static time-zone helper use no state.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Genres as the app shows and filters them. Holds the universal filter: the genres the user
 * picked per screen (keyed by the screen's tag, e.g. "ShowsFragment"), which the screen's
 * searches apply.
 */
public class GenreProvider {

    /** Broadcast (local) after the universal filter changed; the main screen reloads its tabs. */
    public static final String ACTION_UNIVERSAL_FILTERS_RECEIVED = "com.symerex.mobiconnect.UNIVERSAL_FILTERS_RECEIVED";

    /**
     * Created lazily by getInstance, which is synchronized on the class, so concurrent first
     * callers share one object.
     */
    public static GenreProvider instance;

    /**
     * Holds copies of the lists given to setFilterSettings, so the caller's later changes don't
     * reach the filter; a tag with no entry means no filter.
     */
    public final Map<String, List<String>> filterGenres = new HashMap<>();

    public static synchronized GenreProvider getInstance() {
        if (instance == null) {
            instance = new GenreProvider();
        }
        return instance;
    }

    /**
     * The genres to show for an item: trimmed, without blanks or repeats, in the given order.
     * Empty for null.
     */
    public List<String> getDisplayGenres(List<String> genres) {
        if (genres == null) {
            return Collections.emptyList();
        }
        LinkedHashSet<String> shown = new LinkedHashSet<>();
        for (String genre : genres) {
            // Example: [" Drama", "Drama ", "", null, "Comedy"] becomes ["Drama", "Comedy"];
            // matching is case-sensitive, so "drama" would stay beside "Drama".
            if (genre != null && !genre.trim().isEmpty()) {
                shown.add(genre.trim());
            }
        }
        // A fresh mutable list on each call, unlike the shared immutable empty list returned for
        // null.
        return new ArrayList<>(shown);
    }

    /** Puts the genres the user picked for that screen on the request (none: no filter). */
    public synchronized void applyFilterSettings(String screenTag, SearchRequest request) {
        // The stored list itself goes on the request; for a screen without an entry, withGenres
        // gets null.
        request.withGenres(filterGenres.get(screenTag));
    }

    /**
     * Stores the genres picked for a screen and tells the app, so the screen reloads with them.
     * Null or empty clears the screen's filter.
     */
    public void setFilterSettings(String screenTag, List<String> genres) {
        synchronized (this) {
            if (genres == null || genres.isEmpty()) {
                filterGenres.remove(screenTag);
            } else {
                filterGenres.put(screenTag, new ArrayList<>(genres));
            }
        }
        Context context = AppManager.getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UNIVERSAL_FILTERS_RECEIVED));
    }

    /** Sends the device's time zone with the request when the backend supports it (client config). */
    public static void applyTimezoneIfSupported(SearchRequest request) {
        if (AppManager.getDependencyProvider().provideClientConfig().getBoolean("search_timezone_supported")) {
            // Sends the zone ID, for example "Europe/Paris", not an offset.
            request.timezone(TimeZone.getDefault().getID());
        }
    }
}
