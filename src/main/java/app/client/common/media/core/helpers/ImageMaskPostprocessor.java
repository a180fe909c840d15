/*
 * Works as a Fresco postprocessor run after decoding. It paints a horizontal black-to-transparent
 * gradient over the left part of the bitmap, in place.
 */
package app.client.common.media.core.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Fades a backdrop image into the screen's dark background across a band of columns: opaque
 * background at the band's start, the plain image at its end (start + width, in pixels) and
 * beyond, so text laid over that side stays readable.
 */
public class ImageMaskPostprocessor extends BasePostprocessor {

    public final int start;
    public final int width;

    public ImageMaskPostprocessor(int start, int width) {
        this.start = start;
        this.width = width;
    }

    @Override
    public String getName() {
        // The name changes with start and width, so differently configured instances are told
        // apart.
        return "ImageMaskPostprocessor" + start + "-" + width;
    }

    @Override
    public void process(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(start, 0, start + width, 0,
                Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        // CLAMP keeps every column left of start fully black, and the rectangle stops at start +
        // width or at the bitmap's edge. Example: start 100 and width 200 on a 1280-pixel-wide
        // bitmap paint black over 0–100, fade over 100–300 and leave 300–1280 untouched.
        new Canvas(bitmap).drawRect(0, 0, Math.min(bitmap.getWidth(), start + width), bitmap.getHeight(), paint);
    }
}
