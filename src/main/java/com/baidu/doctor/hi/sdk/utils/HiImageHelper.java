/*
 * Singleton image helper that holds a two-level bitmap cache and builds on-disk paths for images
 * and thumbnails. The first level is an LRU bounded in kilobytes. Entries it drops move into
 * softCache as soft references, which the runtime may clear under memory pressure. getInstance
 * creates the helper once and makes sure a main-thread Handler is stored.
 */
package com.baidu.doctor.hi.sdk.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.baidu.doctor.DoctorApplication;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HiImageHelper {

    private LruCache<String, Bitmap> memoryCache;

    /**
     * Access order (third argument true) plus removeEldestEntry keep at most 100 entries, dropping
     * the least recently used one when a 101st is added.
     */
    LinkedHashMap<String, SoftReference<Bitmap>> softCache =
        new LinkedHashMap<String, SoftReference<Bitmap>>(100, 0.75f, true) {

        @Override
        public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
            return super.put(key, value);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
            return size() > 100;
        }
    };

    private Map<ImageView, String> imageViewTags;
    private ExecutorService executor;
    private static Handler mainHandler = null;

    private HiImageHelper() {
        // One eighth of the maximum heap in kilobytes, matching the kilobyte sizes BitmapLruCache
        // reports: a 64 MB heap gives 65536 / 8 = 8192 KB.
        int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        memoryCache = new BitmapLruCache(this, memClass);

        // Weak keys let ImageViews be collected, and the wrapper synchronizes single calls for use
        // from the pool threads.
        imageViewTags = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
        executor = Executors.newFixedThreadPool(4);
    }

    @TargetApi(19)
    static int getBitmapByteCount(Bitmap b) {
        // From API 19 this counts the bitmap's whole allocation; below API 12 it falls back to row
        // bytes times height.
        if (Build.VERSION.SDK_INT >= 19) {
            return b.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= 12) {
            return b.getByteCount();
        } else {
            return b.getRowBytes() * b.getHeight();
        }
    }

    private static volatile HiImageHelper instance;

    public static synchronized HiImageHelper getInstance() {
        if (instance == null) {
            instance = new HiImageHelper();
        }
        ensureMainHandler();
        return instance;
    }

    private static void ensureMainHandler() {
        if (mainHandler == null) {
            // Prepares a Looper for a calling thread that has none, then takes the application's
            // main handler.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            mainHandler = DoctorApplication.getInstance().getMainHandler();
        }
    }

    public String getCachePath(int isThumb, String url) {
        String dir = null;

        // 1 selects the image directory and 2 the thumbnail directory, creating it if it is
        // missing; any other value returns null.
        switch (isThumb) {
            case 1:
                File imageFile = new File(TimeUtil.imageDir);
                if (!imageFile.exists()) {
                    imageFile.mkdirs();
                }
                dir = TimeUtil.imageDir + "/" + url;
                break;
            case 2:
                File thumbnailFile = new File(TimeUtil.thumbnailDir);
                if (!thumbnailFile.exists()) {
                    thumbnailFile.mkdirs();
                }
                dir = TimeUtil.thumbnailDir + "/" + url;
                break;
        }

        return dir;
    }
}
