/*
 * Starts this app's own screens from link strings by turning each into a VIEW intent held to this
 * package. The two shorter goTo overloads pass through to the five-argument one, filling in -1 for
 * no result and null for no extras; null flags add none.
 */
package app.media.client.main.core.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's screens by deep link: a VIEW intent on the link, limited to this app, which the
 * screen's intent filter answers.
 */
public final class Navigator {

    private Navigator() {
    }

    /** Opens the link with the given intent flags (none, one, or an array). */
    public static void goTo(Activity activity, String uri, int... flags) {
        goTo(activity, uri, flags, -1, null);
    }

    /** As goTo, for a result when requestCode is 0 or more. */
    public static void goTo(Activity activity, String uri, int[] flags, int requestCode) {
        goTo(activity, uri, flags, requestCode, null);
    }

    /**
     * Opens the link with the given flags (null for none) and the extras of the given intent
     * (null for none); for a result (onActivityResult) when requestCode is 0 or more.
     */
    public static void goTo(Activity activity, String uri, int[] flags, int requestCode, Intent extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Setting the package keeps other apps' intent filters from answering the link.
        intent.setPackage(activity.getPackageName());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        // Only the extras bundle of the given intent is copied; its action and data are ignored.
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        // Zero is a valid request code; only a negative one starts the screen without a result.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
