/*
 * Sets up the view's circle and placeholder, then shows either the profile's picture URL or the
 * placeholder as the image.
 */
package app.core.profile;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.rest.data.Profile;
import com.sparklight.tv.platform.R;

/**
 * Shows a profile's avatar in a circle; the placeholder avatar when there is no profile or it has
 * no picture.
 */
public final class ProfileImageLoader {

    private ProfileImageLoader() {
    }

    public static void loadRoundImage(Profile profile, SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        // Rounding and placeholder are applied only when the view already has a hierarchy; without
        // one the image is still set, just without them.
        if (view.hasHierarchy()) {
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            hierarchy.setRoundingParams(RoundingParams.asCircle());
            hierarchy.setPlaceholderImage(R.drawable.profile_avatar_placeholder);
        }
        // An empty URL counts as no picture, like a null profile or URL, so the placeholder
        // becomes the actual image.
        if (profile == null || profile.avatar_url == null || profile.avatar_url.isEmpty()) {
            view.setActualImageResource(R.drawable.profile_avatar_placeholder);
        } else {
            view.setImageURI(profile.avatar_url);
        }
    }
}
