/*
 * Keeps a map from string resource id to text, filled by reflection over every field of R.string
 * with resources built for a chosen locale. Lookups check the map first and fall back to the app
 * context's resources, so an empty map still answers. Reads by name also go through reflection on
 * R.string, and the formatting helpers build on the id lookup. The instance comes from the
 * dependency provider, and languageChanged pushes each newly filled locale to its current
 * subscribers only.
 */
package app.core.config.dictionary;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.shared.client.connect.core.managers.dictionary.ResourceUpdateCallback;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The texts of the user interface, by string resource id (or by the resource's name). At start-up,
 * and again on a locale change while offline, it is filled from the app's bundled string
 * resources in a given locale; a text it does not hold comes from the resources of the current
 * locale.
 */
public class ClientDictionary {

    /**
     * A concurrent map, so a refill may run while screens read; entries from an earlier locale
     * stay until overwritten or until clean is called.
     */
    public final Map<Integer, String> texts = new ConcurrentHashMap<>();

    /** Emits the locale each time the texts have been filled in a language. */
    public final PublishSubject<Locale> languageChanged = PublishSubject.create();

    public static ClientDictionary getInstance() {
        return AppManager.getDependencyProvider().provideClientDictionary();
    }

    /**
     * Fills the dictionary with every bundled string in that locale, then tells the callback and
     * the language-changed subscribers.
     */
    public void updateAndroidResources(Context context, ResourceUpdateCallback callback, Locale locale) {
        // A copy of the current configuration with the locale changed, so the app's own
        // configuration is left as it is.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Resources resources = context.createConfigurationContext(configuration).getResources();
        for (Field field : R.string.class.getFields()) {
            try {
                // Static fields of R.string are read with a null receiver; each id that resolves
                // replaces its text in the map.
                int id = field.getInt(null);
                texts.put(id, resources.getString(id));
            } catch (IllegalAccessException | Resources.NotFoundException e) {
                // not a string of this build
            }
        }
        callback.onResourcesUpdated(locale);
        languageChanged.onNext(locale);
    }

    /** Tells the screens when the texts change language, so they show them again. */
    public Observable<Locale> getLanguageChangedObservable() {
        return languageChanged;
    }

    public void clean() {
        texts.clear();
    }

    public String getString(int id) {
        String text = texts.get(id);
        return text != null ? text : AppManager.getContext().getString(id);
    }

    /**
     * The text of that name (the string resource's name, e.g. "terms_of_service_url"); null when
     * the app has no text of that name.
     */
    public String getString(String key) {
        if (key == null) {
            return null;
        }
        try {
            return getString(R.string.class.getField(key).getInt(null));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /** The text with its format arguments filled in (String.format). */
    public String getString(int id, Object... args) {
        // Extra arguments are ignored, and too few for the text's placeholders make String.format
        // throw.
        return String.format(getString(id), args);
    }

    /** The text with each key of the map (e.g. "{PROFILE_NAME}") replaced by its value. */
    public String getStringReplaced(int id, Map<String, String> replacements) {
        String text = getString(id);
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            // Keys are replaced literally, not as patterns, in the map's iteration order;
            // String.valueOf turns a null value into "null".
            text = text.replace(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return text;
    }
}
