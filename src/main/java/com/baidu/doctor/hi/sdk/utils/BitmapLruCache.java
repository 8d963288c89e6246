package com.baidu.doctor.hi.sdk.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * Memory cache measured in kilobytes. Every bitmap it removes is moved into
 * HiImageHelper.softCache.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    final HiImageHelper imageHelper;

    BitmapLruCache(HiImageHelper imageHelper, int maxSize) {
        super(maxSize);
        this.imageHelper = imageHelper;
    }

    /**
     * LruCache calls this for evictions, explicit removes and replacements alike, so each of these
     * moves the old bitmap into the soft cache.
     */
    @Override
    protected void entryRemoved(boolean evicted, String key,
                                Bitmap oldValue, Bitmap newValue) {
        onEntryEvicted(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return getBitmapSizeKb(key, value);
    }

    /**
     * Called when an entry has been removed from the memory cache.
     */
    protected void onEntryEvicted(final boolean evicted, final String key,
                                  final Bitmap oldValue, final Bitmap newValue) {
        // Keep the removed bitmap in the "soft" cache
        imageHelper.softCache.put(key, new SoftReference<Bitmap>(oldValue));
    }

    /**
     * Measure item size in kilobytes.
     * <p/>
     * An entry's size must not change while it is in the cache.
     */
    protected int getBitmapSizeKb(final String key, final Bitmap value) {
        // The cache size will be measured in kilobytes rather than
        // number of items.
        int bitmapSize = HiImageHelper.getBitmapByteCount(value) / 1024;
        // Under 1024 bytes the division yields 0; counting 1 keeps every entry chargeable. A 10×10
        // ARGB_8888 bitmap has 400 bytes, so it counts as 1 KB.
        return bitmapSize == 0 ? 1 : bitmapSize;
    }
}
