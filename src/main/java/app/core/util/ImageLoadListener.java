/*
 * The caller context and image info arrive as Object, so an implementation must cast them to the
 * types the loader passes.
 */
package app.core.util;

import android.graphics.drawable.Animatable;

/**
 * Told how an image that FrescoImage loads comes along: when the request is sent, and when the
 * final image is on screen.
 */
public interface ImageLoadListener {

    void onSubmit(String id, Object callerContext);

    void onFinalImageSet(String id, Object imageInfo, Animatable animatable);
}
