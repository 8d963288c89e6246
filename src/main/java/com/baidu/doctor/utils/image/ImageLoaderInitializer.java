/*
 * Configures the process-wide Universal Image Loader once from a Context. It registers
 * AppImageOption.defaultOptions as the default display options, limits the disk cache and denies
 * caching several sizes of one image in memory. A null context skips setup entirely.
 */
package com.baidu.doctor.utils.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderInitializer {

    public static void initialize(Context context) {
        if (context != null) {
            // The application context is handed to the singleton so the configuration does not
            // keep a reference to the caller's Activity; the disk cache limit is 30 * 1024 * 1024
            // = 31,457,280 bytes.
            ImageLoader.getInstance()
                    .init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                            .defaultDisplayImageOptions(AppImageOption.defaultOptions())
                            .diskCacheSize(30 * 1024 * 1024) // 30M
                            .denyCacheImageMultipleSizesInMemory()
                            .memoryCache(null)
                            .build());
        }
    }
}
