package com.beltetix.filecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The memory cache of the images that VCacheSDK's ImageLoader has loaded: the most recently used
 * ones, up to an eighth of the heap, and the ones whose keys are on the keep list, which stay until
 * the list changes.
 */
public class VCacheBitmap implements ImageLoader.ImageCache {
    private static volatile VCacheBitmap instance;

    private final LruCache<String, Bitmap> cache;
    private final java.util.HashMap<String, Bitmap> kept = new java.util.HashMap<>();
    private java.util.Set<String> keepKeys = new java.util.HashSet<>();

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
    public synchronized Bitmap getBitmap(String url) {
        Bitmap b = kept.get(url);
        return b != null ? b : cache.get(url);
    }

    @Override
    public synchronized void putBitmap(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        if (keepKeys.contains(url)) {
            kept.put(url, bitmap);
        } else {
            cache.put(url, bitmap);
        }
    }

    /**
     * Replaces the keep list: the images of these keys stay cached; those no longer listed go back
     * to the ordinary cache.
     */
    public synchronized void setBitmapMemCahceKeepListKeys(java.util.List<String> keys) {
        java.util.Set<String> next = keys == null ? new java.util.HashSet<String>() : new java.util.HashSet<>(keys);
        java.util.Iterator<java.util.Map.Entry<String, Bitmap>> it = kept.entrySet().iterator();
        while (it.hasNext()) {
            java.util.Map.Entry<String, Bitmap> e = it.next();
            if (!next.contains(e.getKey())) {
                cache.put(e.getKey(), e.getValue());
                it.remove();
            }
        }
        for (String k : next) {
            Bitmap b = cache.remove(k);
            if (b != null) {
                kept.put(k, b);
            }
        }
        keepKeys = next;
    }

    /** Drops every cached image but the kept ones, to free memory after a screen of many. */
    public synchronized void releaseImgCache() {
        cache.evictAll();
    }
}
