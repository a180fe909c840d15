/*
 * An RxJava subscriber that passes each emitted list of strings to the suggestion fragment, tagged
 * with the type given at construction, so one class serves both kinds of suggestion list.
 */
package app.common.client.platform.ui.search.suggestion;

import com.symerex.client.connect.core.search.suggestion.SuggestionProvider;
import com.symerex.client.connect.mobile.search.suggestion.SuggestionFragment;

import java.util.List;

import app.log.AnalyticsLogger;
import rx.Subscriber;

/** Hands loaded suggestions (or recent searches) to the fragment; a failed load empties its list. */
public class SuggestionsSubscriber extends Subscriber<List<String>> {

    public static final String TAG = "Suggestions";

    public final SuggestionFragment fragment;
    public final SuggestionProvider.Type type;

    public SuggestionsSubscriber(SuggestionFragment fragment, SuggestionProvider.Type type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onNext(List<String> items) {
        fragment.updateSuggestions(items, type);
    }

    @Override
    public void onError(Throwable throwable) {
        AnalyticsLogger.getLog().e(TAG, "Loading {} failed: {}", type, throwable);
        // The failure is logged with its type, and the fragment gets null for that type in place
        // of the list it showed.
        fragment.updateSuggestions(null, type);
    }

    @Override
    public void onCompleted() {
    }
}
