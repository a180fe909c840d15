/*
 * Abstract base for the app's fragments, giving each a screen name, a refresh entry point and
 * no-op hooks for deep links, filter changes and scroll logging that subclasses override as
 * needed. The refresh and screen-logging flags are plain per-instance fields; the dictionary and
 * the UiHandler are taken once when the fragment is constructed.
 */
package app.common.client.platform.ui;

import androidx.fragment.app.Fragment;

import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;

import app.analytics.Analytics;
import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;

/**
 * Base of the app's fragments (tabs, settings pages, details parts). A fragment names itself for
 * analytics (its host screen logs the view under that name) and refreshes on request.
 */
public abstract class BaseFragment extends Fragment {

    /** Logs screen views: Analytics and the analytics event stream. */
    public static class UiHandler {
        /**
         * Every screen view goes to both sinks, Analytics first and then the event stream, under
         * the same name.
         */
        public void logScreenView(String name) {
            Analytics.logScreenView(name);
            AnalyticsLogger.getLog().handleEvent(new ViewedScreenEvent(name));
        }
    }

    /** Set while a refresh the user asked for is under way. */
    public boolean refreshRequested;

    /**
     * When true, the fragment logs its own screen views (through uiHandler) and the hosting
     * screen's automatic screen-view log leaves it out.
     */
    public boolean disableAutomaticScreenLogging;

    /** For fragments whose screen name changes (e.g. with the selected tab). */
    protected String currentScreenName;

    /**
     * Fetched when the fragment is created, so the fragment keeps the dictionary instance that was
     * current at construction.
     */
    protected ClientDictionary clientDictionary = ClientDictionary.getInstance();

    protected UiHandler uiHandler = new UiHandler();

    /** The fragment's name in analytics. */
    public abstract String getScreenName();

    /** Updates what the fragment shows; action tells why (a broadcast action, or null). */
    public abstract void refreshUI(String action);

    /** Shows the part of the fragment the deep link names; by default nothing to do. */
    public void handleDeepLink(String deepLink) {
    }

    /** Loads the fragment's data again; by default a refreshUI(null). */
    public void refreshData() {
        // Subclasses that load from a source override this; the default only redraws, with no
        // action.
        refreshUI(null);
    }

    /** The universal (genre) filter changed; by default nothing to do. */
    public void notifyUniversalFilterChanged() {
    }

    /** Reports how far the user scrolled before leaving the tab; by default nothing to report. */
    public void sendHighestIndexLog() {
    }
}
