/*
 * Static entry points that hand image urls to the shared Universal Image Loader instance, either
 * displaying into an ImageView or only loading. The callback variants wrap the app's
 * ImageLoadingCallback in one of the package's listener adapters, each of which tolerates a null
 * callback. All of them use ImageLoader.getInstance(), so ImageLoaderInitializer.initialize must
 * have configured the loader before the first call.
 */
package com.baidu.doctor.utils.image;

import android.widget.ImageView;

import com.baidu.doctor.R;
import com.common.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Helps to display image with UIL
 */

public class ImageLoaderHelper {

    /**
     * The url goes through Tools.toFileUri before loading and shows photo_failure on failure. The other
     * helpers pass the url unchanged.
     */
    public static void displayImage2(String url, ImageView imageView) {
        displayImageWithOptions(Tools.toFileUri(url),
            imageView,
            AppImageOption.optionsWithFailureImage(R.drawable.photo_failure));
    }

    /**
     * The url goes to the loader as given, with no file-uri conversion.
     */
    public static void displayImageWithOptions(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Uses the default options set in ImageLoaderInitializer, which come from
     * AppImageOption.defaultOptions.
     */
    public static void displayImageDefault(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Loads the bitmap without binding it to a view; the result arrives only through
     * callback.onComplete.
     */
    public static void loadImageWithCallback(String url, final ImageLoadingCallbacks.ImageLoadingCallback callback) {
        ImageLoader.getInstance().loadImage(url, new LoadCallbackListener(callback));
    }

    public static void displayImageWithCallback(String url, ImageView imageView,
                                                final ImageLoadingCallbacks.ImageLoadingCallback callback) {
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayCallbackListener(callback));
    }

    public static void displayImageWithOptionsAndCallback(String url, ImageView imageView, DisplayImageOptions options,
                                                          final ImageLoadingCallbacks.ImageLoadingCallback callback) {
        ImageLoader.getInstance().displayImage(url, imageView, options, new OptionsCallbackListener(callback));
    }

    /**
     * The load-event callback and the progress callback are wrapped separately, and either may be
     * null.
     */
    public static void displayImageWithAllListeners(String uri, ImageView imageView, DisplayImageOptions options,
                                                    ImageLoadingCallbacks.ImageLoadingCallback callback,
                                                    ImageLoadingCallbacks.ImageLoadingProgressCallback progressCallback) {
        ImageLoader.getInstance()
                .displayImage(uri,
                        imageView,
                        options,
                        new DualCallbackListener(callback), new ProgressCallbackListener(progressCallback));
    }
}
