/*
 * Bitmap cache for Volley's ImageLoader that stores and looks up bitmaps by URL in a MemoryCache
 * built with the argument 20; VolleyUtil creates one for its ImageLoader and passes itself in.
 */
package com.baidu.doctordatasdk.net;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.doctordatasdk.log.MemoryCache;

class BitmapCacheImpl implements ImageLoader.ImageCache{
    final VolleyUtil volleyUtil;
    private final MemoryCache<String, Bitmap> cache;

    BitmapCacheImpl(VolleyUtil volleyUtil) {
        this.volleyUtil = volleyUtil;
        cache = new MemoryCache<String, Bitmap>(20);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }
}
