/*
 * Builds Universal Image Loader display options for the app from a small fluent wrapper,
 * ImageOptionsBuilder, which mutates one library builder. Each static preset starts from
 * withDefaults, which turns on EXIF handling and memory and disk caching, and then adds
 * placeholder drawables and an optional displayer before build2 produces the options.
 * createDisplayer maps an ImageFormType to a displayer, and withDisplayer ignores the null it
 * returns for a null type. The two-argument withFailureImage and withLoadingImage take existing
 * options and return new ones with one placeholder replaced.
 */
package com.baidu.doctor.utils.image;

import com.baidu.doctor.R;
import com.baidu.doctor.views.RoundedCornerBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class AppImageOption {
    /**
     * Preset registered as the loader's default options by ImageLoaderInitializer, so calls that
     * pass no options use these placeholders.
     */
    public static DisplayImageOptions defaultOptions() {
        return new ImageOptionsBuilder().withDefaults()
                .withFailureImage(R.drawable.photo_failure)
                .withLoadingImage(R.drawable.photo_none)
                .build2();
    }

    /**
     * Caching and EXIF defaults only, with no placeholder images and the library's default
     * displayer.
     */
    public static DisplayImageOptions basicOptions() {
        return new ImageOptionsBuilder().withDefaults().build2();
    }

    /**
     * Conner and any other value not matched by name in createDisplayer get the rounded-corner
     * displayer.
     */
    public enum ImageFormType { Circle, Conner, FadeIn }

    /**
     * A null formType leaves the library's default displayer in place, because createDisplayer
     * returns null and withDisplayer skips it.
     */
    public static DisplayImageOptions optionsForFormType(ImageFormType formType) {
        return new ImageOptionsBuilder().withDefaults().withDisplayer(createDisplayer(formType)).build2();
    }

    /**
     * The three arguments are drawable resource ids for a failed load, a load in progress and a
     * null or empty uri.
     */
    public static DisplayImageOptions optionsWithImages(int failure, int loading, int emptyUri) {
        return new ImageOptionsBuilder().withDefaults()
                .withFailureImage(failure)
                .withLoadingImage(loading)
                .withEmptyUriImage(emptyUri)
                .build2();
    }

    public static DisplayImageOptions optionsWithImagesAndFormType(int failure, int loading, int emptyUri,
                                                                   ImageFormType type) {
        return new ImageOptionsBuilder().withDefaults()
                .withFailureImage(failure)
                .withLoadingImage(loading)
                .withEmptyUriImage(emptyUri)
                .withDisplayer(createDisplayer(type))
                .build2();
    }

    public static DisplayImageOptions optionsWithFailureImage(int failureImage) {
        return new ImageOptionsBuilder().withDefaults().withFailureImage(failureImage).build2();
    }

    /**
     * The same drawable fills all three placeholder slots, so an avatar keeps one look while
     * loading, on failure and with no uri.
     */
    public static DisplayImageOptions circleOptions() {
        return new ImageOptionsBuilder().withDefaults()
                .withDisplayer(createDisplayer(ImageFormType.Circle))
                .withFailureImage(R.drawable.default_circle)
                .withEmptyUriImage(R.drawable.default_circle)
                .withLoadingImage(R.drawable.default_circle)
                .build2();
    }

    /**
     * Returns null only for a null formType; otherwise each call creates a new displayer object.
     */
    private static BitmapDisplayer createDisplayer(ImageFormType formType) {
        BitmapDisplayer displayer = null;
        if (formType != null) {
            switch (formType) {
                case Circle: {
                    displayer = new CircleBitmapDisplayer();
                    break;
                }

                case FadeIn: {
                    // UIL's fade-in displayer takes its duration in milliseconds, so the image
                    // fades in over 200 ms.
                    displayer = new FadeInBitmapDisplayer(200);
                    break;
                }

                // Reached by Conner, the only value not handled by an earlier case.
                default: {
                    displayer = new RoundedCornerBitmapDisplayer();
                    break;
                }
            }
        }
        return displayer;
    }

    /**
     * Copies every setting from options into a fresh builder and then overrides only the fail
     * image, so the options passed in are left as they were.
     */
    public static DisplayImageOptions withFailureImage(DisplayImageOptions options, int failImage) {
        return new DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(failImage).build();
    }

    public static DisplayImageOptions withLoadingImage(DisplayImageOptions options, int loadingImage) {
        return new DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(loadingImage).build();
    }

    /**
     * Setters return this so calls chain; a later call for the same setting replaces the earlier
     * value because all of them write to the one builder.
     */
    public static class ImageOptionsBuilder {

        public DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public ImageOptionsBuilder withFailureImage(int resid) {
            builder.showImageOnFail(resid);
            return this;
        }

        public ImageOptionsBuilder withLoadingImage(int resid) {
            builder.showImageOnLoading(resid);
            return this;
        }

        public ImageOptionsBuilder withEmptyUriImage(int resid) {
            builder.showImageForEmptyUri(resid);
            return this;
        }

        /**
         * Guard so a null displayer, such as createDisplayer gives for a null type, keeps whatever
         * displayer the builder already has.
         */
        public ImageOptionsBuilder withDisplayer(BitmapDisplayer displayer) {
            if (displayer != null) {
                builder.displayer(displayer);
            }
            return this;
        }

        /**
         * Every preset in this class calls this first, before any other setter.
         */
        public ImageOptionsBuilder withDefaults() {
            builder.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true);
            return this;
        }

        public DisplayImageOptions build2() {
            return builder.build();
        }
    }

}
