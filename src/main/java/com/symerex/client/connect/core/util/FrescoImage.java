/*
 * Turns an image id and format into a backend URL and loads it with Fresco's image pipeline.
 * Builder collects the source, size, aspect, postprocessor and listeners. load() builds the URL
 * and shows the placeholder colour when there is none or Fresco is not initialized. Otherwise it
 * gives a Fresco view a new controller, or fetches the decoded bitmap for a plain ImageView. Both
 * paths report progress through the inner Listeners class, which forwards to whichever listeners
 * the builder holds.
 */
package com.symerex.client.connect.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.helpers.ImageUtils;
import com.symerex.client.rest.data.ImageData;
import com.sparklight.tv.platform.R;

import java.util.List;
import java.util.Locale;

import app.core.util.ImageLoadListener;
import app.log.AnalyticsLogger;

/**
 * Loads the backend's images into image views. An image is named by its id (the image's name on
 * the backend, or its path) and format; its URL is the backend's images/{id}.{format}, with the
 * aspect and size asked for as query parameters. A Fresco view (SimpleDraweeView) gets a Fresco
 * controller; a plain ImageView shows a placeholder colour and then the decoded bitmap.
 */
public class FrescoImage {

    /**
     * Log tag for the no-image and failure messages.
     */
    public static final String TAG = "FrescoImage";

    /** Size presets of size(int). */
    public static final int SIZE_LARGE = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_SMALL = 2;
    public static final int SIZE_THUMBNAIL = 3;

    /** Width and height in pixels of each size preset, by preset. */
    public static final int[][] SIZE_PRESETS = {{1280, 720}, {640, 360}, {320, 180}, {160, 90}};

    /** Shown until the image has loaded, and when there is no image. */
    public static final int PLACEHOLDER_COLOR = Color.rgb(0x2A, 0x2F, 0x36);

    /**
     * The lower-case name is sent as the aspect query parameter, e.g. aspect=poster.
     */
    public enum ImageAspect {
        POSTER,
        WALLPAPER
    }

    /**
     * The image's URL on the backend: an absolute URL as it is, a path ("/images/x.png") on the
     * backend, else images/{id}.{format}; null when there is no id.
     */
    public static String imageUrl(Context context, String imageId, String format, ImageAspect aspect, int width, int height) {
        // A null or empty id gives null, which load() turns into the placeholder.
        if (TextUtils.isEmpty(imageId)) {
            return null;
        }
        String url;
        // Absolute URLs skip the path rules below but still get the query parameters.
        if (imageId.startsWith("http://") || imageId.startsWith("https://")) {
            url = imageId;
        } else {
            // The base URL comes from a string resource and gets a trailing slash, so the path can
            // be appended directly.
            String base = context.getString(R.string.backend_url);
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            String path = imageId.startsWith("/") ? imageId.substring(1) : imageId;
            // A bare name goes under images/: "abc" becomes "images/abc", while "img/abc" and
            // "/img/abc" keep their folder.
            if (!path.contains("/")) {
                path = "images/" + path;
            }
            // An extension is added only when the last dot is not after the last slash. With
            // format "JPG", "images/abc" becomes "images/abc.jpg"; with no format it gets ".png".
            // "images/abc.webp" is left alone, and a dot in a folder name does not count.
            if (path.lastIndexOf('.') <= path.lastIndexOf('/')) {
                path = path + "." + (TextUtils.isEmpty(format) ? "png" : format.toLowerCase(Locale.US));
            }
            url = base + path;
        }
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (aspect != null) {
            uri.appendQueryParameter("aspect", aspect.name().toLowerCase(Locale.US));
        }
        // Size is sent only when both sides are positive, so a width alone is dropped.
        if (width > 0 && height > 0) {
            uri.appendQueryParameter("width", String.valueOf(width));
            uri.appendQueryParameter("height", String.valueOf(height));
        }
        return uri.build().toString();
    }

    /**
     * Mutable settings for one view; each setter returns the builder for chaining, and nothing is
     * fetched until load().
     */
    public static class Builder {
        public final ImageView imageView;
        public String imageId;
        public String format;
        public ImageAspect aspect;
        public int width;
        public int height;
        public Postprocessor postprocessor;
        public ImageLoadListener imageLoadListener;
        public ControllerListener<ImageInfo> controllerListener;

        public Builder(ImageView imageView) {
            this.imageView = imageView;
        }

        /** The content's main image. */
        public Builder source(ContentData content) {
            // A null item leaves imageId and format as they were.
            if (content != null) {
                imageId = content.getThumbnailId();
                format = content.getThumbnailFormat();
            }
            return this;
        }

        /**
         * The content's image of that type ("poster", "landscape" or "wallpaper", "logo"); when it
         * has none, its main image if fallbackToThumbnail, else none (placeholder).
         */
        public Builder source(ContentData content, String imageType, boolean fallbackToThumbnail) {
            // A null item has no typed image. With fallbackToThumbnail it then reaches
            // source(ContentData), which leaves the previous source in place; without it, the id
            // is cleared.
            ImageData image = content == null ? null : ImageUtils.getImageOfType(imageType, content);
            if (image != null) {
                source(image);
            } else if (fallbackToThumbnail) {
                source(content);
            } else {
                imageId = null;
            }
            return this;
        }

        /** An image as the backend names it (none when null). */
        public Builder source(ImageData image) {
            // The String cast picks the (String, String) overload over the List one, so both id
            // and format are cleared.
            return image == null ? source(null, (String) null) : source(image.image_id, image.image_format);
        }

        public Builder source(String imageId, String format) {
            this.imageId = imageId;
            this.format = format;
            return this;
        }

        /** The image in the first of the formats it comes in. */
        public Builder source(String imageId, List<String> formats) {
            // A null or empty list clears the format, which imageUrl turns into png.
            return source(imageId, formats == null || formats.isEmpty() ? null : formats.get(0));
        }

        /** One of the SIZE_* presets. */
        public Builder size(int preset) {
            // Out-of-range presets are clamped: 7 gives the thumbnail size 160x90 and -1 the large
            // size 1280x720.
            int[] size = SIZE_PRESETS[Math.max(0, Math.min(preset, SIZE_PRESETS.length - 1))];
            return size(size[0], size[1]);
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Width and height from integer resources. */
        public Builder sizeIntRes(int widthRes, int heightRes) {
            return size(imageView.getResources().getInteger(widthRes), imageView.getResources().getInteger(heightRes));
        }

        public Builder aspect(ImageAspect aspect) {
            this.aspect = aspect;
            return this;
        }

        public Builder postprocessor(Postprocessor postprocessor) {
            this.postprocessor = postprocessor;
            return this;
        }

        public Builder listener(ImageLoadListener listener) {
            this.imageLoadListener = listener;
            return this;
        }

        /**
         * The raw parameter accepts a listener of any type argument. It is stored unchecked as a
         * ControllerListener of ImageInfo, and its callbacks receive ImageInfo or null.
         */
        @SuppressWarnings("unchecked")
        public Builder listener(ControllerListener listener) {
            this.controllerListener = listener;
            return this;
        }

        /**
         * Null when there is no image id, which load() checks before any request is built.
         */
        public String getUrl() {
            return imageUrl(imageView.getContext(), imageId, format, aspect, width, height);
        }

        public ImageRequest buildRequest(String url) {
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            // ResizeOptions lets the pipeline decode a smaller bitmap than the source when both
            // sides are known; without them it decodes at full size.
            if (width > 0 && height > 0) {
                request.setResizeOptions(new ResizeOptions(width, height));
            }
            if (postprocessor != null) {
                request.setPostprocessor(postprocessor);
            }
            return request.build();
        }

        /** Starts loading; the view shows the placeholder until the image arrives. */
        public void load() {
            String url = getUrl();
            // Without an initialized Fresco the pipeline is not touched, and the placeholder is
            // shown as for a missing image.
            if (url == null || !Fresco.hasBeenInitialized()) {
                AnalyticsLogger.getLog().d(TAG, "No image to load ({}), placeholder shown", imageId);
                // Dropping the controller keeps an earlier request from replacing the placeholder
                // later.
                if (imageView instanceof DraweeView) {
                    ((DraweeView<?>) imageView).setController(null);
                }
                imageView.setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
                return;
            }
            ImageRequest request = buildRequest(url);
            if (imageView instanceof DraweeView) {
                DraweeView<?> draweeView = (DraweeView<?>) imageView;
                // Passing the old controller lets Fresco reuse it for the new request, and a fresh
                // Listeners receives this request's callbacks.
                draweeView.setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(draweeView.getController())
                        .setControllerListener(new Listeners(url))
                        .build());
            } else {
                loadIntoImageView(url, request);
            }
        }

        /** Plain ImageView: the placeholder now, the decoded bitmap (a copy) when it arrives. */
        public void loadIntoImageView(final String url, ImageRequest request) {
            // Placeholder first, so a recycled view does not keep its previous image while
            // loading.
            imageView.setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
            // The tag records which URL this view now expects; a later load overwrites it, which
            // lets the callback below ignore an outdated result.
            imageView.setTag(R.id.fresco_image_url, url);
            final Listeners listeners = new Listeners(url);
            // With no controller on this path, onSubmit is raised by hand to match the Fresco
            // path.
            listeners.onSubmit(url, null);
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(request, null);
            // Callbacks run on the UI thread through the immediate executor, so the view is
            // updated directly.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // A recycled view may have been given another image meanwhile.
                    if (bitmap == null || !url.equals(imageView.getTag(R.id.fresco_image_url))) {
                        return;
                    }
                    // The subscriber's bitmap is valid only during this callback, so a copy is
                    // kept. A null config falls back to ARGB_8888, and false makes the copy
                    // immutable.
                    imageView.setImageBitmap(bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                    // This path has no ImageInfo, so listeners get null info and a null
                    // animatable.
                    listeners.onFinalImageSet(url, null, null);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                    listeners.onFailure(url, source.getFailureCause());
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }

        /** Hands Fresco's callbacks to the listeners set on this builder. */
        public class Listeners extends BaseControllerListener<ImageInfo> {
            /**
             * The URL is kept for the failure log. The listener fields are the builder's and are
             * read at each callback, so they reflect the builder's state at that moment.
             */
            public final String url;

            public Listeners(String url) {
                this.url = url;
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                // Both listeners may be set; each non-null one is called, imageLoadListener first.
                if (imageLoadListener != null) {
                    imageLoadListener.onSubmit(id, callerContext);
                }
                if (controllerListener != null) {
                    controllerListener.onSubmit(id, callerContext);
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageLoadListener != null) {
                    imageLoadListener.onFinalImageSet(id, imageInfo, animatable);
                }
                if (controllerListener != null) {
                    controllerListener.onFinalImageSet(id, imageInfo, animatable);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // The log names the URL rather than the id Fresco passes; the failure is then
                // forwarded to controllerListener.
                AnalyticsLogger.getLog().w(TAG, "Image {} failed: {}", url, throwable);
                if (controllerListener != null) {
                    controllerListener.onFailure(id, throwable);
                }
            }
        }
    }
}
