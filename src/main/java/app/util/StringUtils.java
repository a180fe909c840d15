/*
 * Static helpers: null-tolerant checks for strings and collections, list joining, deep-link
 * segment decoding and lenient integer parsing. isValid and isEmpty are exact opposites for the
 * same input, and hasFirstItem answers the same as isValid for a list.
 */
package app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Checks and joins for strings and lists.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for a string with at least one character. */
    public static boolean isValid(String text) {
        return text != null && !text.isEmpty();
    }

    /** True for a collection with at least one element. */
    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True when the list has a first element (null lists have none). */
    public static boolean hasFirstItem(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** The elements joined with the separator: ["Drama", "Comedy"], ", " gives "Drama, Comedy". */
    public static String listToString(List<String> list, String separator) {
        // A null list gives "" instead of throwing.
        return list == null ? "" : TextUtils.join(separator, list);
    }

    /**
     * The parts that have text, joined with one space: ("Pilot", "", "TV-14") gives "Pilot TV-14".
     * Accessibility descriptions are built this way.
     */
    public static String listToSpacedString(CharSequence... parts) {
        StringBuilder builder = new StringBuilder();
        for (CharSequence part : parts) {
            // Only null and zero-length parts are skipped; a part made of spaces is kept and gets
            // separating spaces around it.
            if (part == null || part.length() == 0) {
                continue;
            }
            // The space goes before every part but the first, so the result has no leading or
            // trailing space.
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The path segments of a deep link without the blank ones, URL-decoded:
     * ["movie", "", "Harbor%20Lights"] gives ["movie", "Harbor Lights"].
     */
    public static List<String> parsePathSegments(List<String> segments) {
        List<String> parsed = new ArrayList<>();
        if (segments == null) {
            return parsed;
        }
        for (String segment : segments) {
            // Blank means empty after trimming, but segments that pass this check are decoded
            // untrimmed.
            if (segment == null || segment.trim().isEmpty()) {
                continue;
            }
            try {
                // URLDecoder also turns '+' into a space, so "a+b" becomes "a b".
                parsed.add(URLDecoder.decode(segment, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed escape such as "50%" throws IllegalArgumentException, and the
                // segment is then kept undecoded.
                parsed.add(segment);
            }
        }
        return parsed;
    }

    /** The number the text holds, or the fallback when it holds none. */
    public static int parseInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. "4.5", "" and values beyond the
            // int range throw and give the fallback.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
