/*
 * Gives every screen shared behaviour. It can follow the dictionary's language changes into
 * refreshUI, and it wraps start-up listeners so they fire at most once and never after the screen
 * is destroyed. onDestroy undoes both kinds of subscription, so a subclass that overrides it must
 * call super.
 */
package app.client.common.connect.core;

import androidx.appcompat.app.AppCompatActivity;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics.Analytics;
import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.tv.client.connect.core.StartupListener;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of every screen. A screen names itself for analytics (getScreenName), says who hears the
 * dismissal of its error dialogs (getOnErrorListener) and refreshes on request (refreshUI). Its
 * screen view is logged each time it is resumed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Told when the user dismisses an error dialog shown on this screen without a listener of its own. */
    public abstract ErrorDialog.OnErrorListener getOnErrorListener();

    /** The screen's name in analytics. */
    public abstract String getScreenName();

    /** Updates what the screen shows; action tells why (a broadcast action, or null). */
    public abstract void refreshUI(String action);

    /** Refreshes the screen when the dictionary's language changes; null when not subscribed. */
    public Subscription languageChangedSubscription;

    /** The start-up listeners subscribed by this screen and not yet told. */
    public final List<StartupListener> startupListeners = new ArrayList<>();

    /**
     * Each view produces two events through the same logger: the named Analytics report and a
     * ViewedScreenEvent.
     */
    public void logScreenView(String screenName) {
        Analytics.logScreenView(screenName);
        AnalyticsLogger.getLog().handleEvent(new ViewedScreenEvent(screenName));
    }

    public void logScreenView() {
        logScreenView(getScreenName());
    }

    /** From now on, a change of the dictionary's language calls refreshUI (with the locale's tag). */
    protected void subscribeToDictionaryLanguageChangedObservable() {
        // Drops any earlier subscription first, so calling this twice does not refresh the screen
        // twice per change.
        unsubscribeToDictionaryLanguageChangedObservable();
        // Delivered on the main thread, so refreshUI may touch views.
        languageChangedSubscription = ClientDictionary.getInstance().getLanguageChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Locale>() {
                    @Override
                    public void call(Locale locale) {
                        refreshUI(locale.toLanguageTag());
                    }
                });
    }

    protected void unsubscribeToDictionaryLanguageChangedObservable() {
        if (languageChangedSubscription != null) {
            languageChangedSubscription.unsubscribe();
            languageChangedSubscription = null;
        }
    }

    /**
     * Calls the listener on the main thread once the app's start-up sequence is complete (soon,
     * when it already is). A listener still waiting when the screen is destroyed is dropped.
     */
    public void subscribeToStartupSequence(final StartupListener listener) {
        StartupListener once = new StartupListener() {
            @Override
            public void onStartupCompleted() {
                // The wrapper removes itself before calling through, so onDestroy does not
                // unsubscribe it again.
                startupListeners.remove(this);
                if (!isDestroyed()) {
                    listener.onStartupCompleted();
                }
            }
        };
        // Added before subscribing, so that if the sequence calls back at once, the wrapper's
        // remove finds it and no stale entry is left.
        startupListeners.add(once);
        AppManager.getAppLifecycle().getStartupSequence().subscribe(once);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logScreenView(getScreenName());
    }

    @Override
    protected void onDestroy() {
        // Loops over a copy, because a wrapper that is called back during the loop removes itself
        // from startupListeners.
        for (StartupListener listener : new ArrayList<>(startupListeners)) {
            AppManager.getAppLifecycle().getStartupSequence().unsubscribe(listener);
        }
        startupListeners.clear();
        unsubscribeToDictionaryLanguageChangedObservable();
        super.onDestroy();
    }
}
