package com.beltetix.filecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The memory cache of the images that VCacheSDK's ImageLoader has loaded: the most recently used
 * ones, up to an eighth of the heap.
 */
public class VCacheBitmap implements ImageLoader.ImageCache {
    private static volatile VCacheBitmap instance;

    private final LruCache<String, Bitmap> cache;

    private VCacheBitmap() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(Math.max(1024, maxKb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static VCacheBitmap getInstance() {
        if (instance == null) {
            synchronized (VCacheBitmap.class) {
                if (instance == null) {
                    instance = new VCacheBitmap();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    /** Drops every cached image, to free memory after a screen of many. */
    public void releaseImgCache() {
        cache.evictAll();
    }
}
