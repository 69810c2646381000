// Stand-in for the Volley fork that the app was built with (served Volley lacks its disk-cache API:
// ImageContainer.getDiskPath, ImageLoader.get(url, listener, boolean)): loads an image by URL (http, https, file
// or a plain path). A bitmap in the memory cache answers at once; otherwise the image is fetched into a file in
// the queue's cache folder (kept for the next time), decoded, put in the memory cache and handed to the listener
// on the main thread, with the file's path. get(url, listener, true) reads the file even when the memory cache
// holds the bitmap.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class ImageLoader {
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    public class ImageContainer {
        private final String requestUrl;
        private Bitmap bitmap;
        private String diskPath;
        private volatile boolean cancelled;

        ImageContainer(String requestUrl, Bitmap bitmap, String diskPath) {
            this.requestUrl = requestUrl;
            this.bitmap = bitmap;
            this.diskPath = diskPath;
        }

        public Bitmap getBitmap() { return bitmap; }
        public String getRequestUrl() { return requestUrl; }
        /** The file that holds the fetched image, or null when it came from the memory cache alone. */
        public String getDiskPath() { return diskPath; }
        public void cancelRequest() { cancelled = true; }
    }

    private final RequestQueue queue;
    private final ImageCache cache;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    public ImageContainer get(String url, ImageListener listener) {
        return get(url, listener, false);
    }

    public ImageContainer get(String url, final ImageListener listener, boolean fromDisk) {
        final File file = fileFor(url);
        Bitmap cached = cache == null || url == null ? null : cache.getBitmap(url);
        if (cached != null && !fromDisk) {
            ImageContainer c = new ImageContainer(url, cached, file.exists() ? file.getPath() : null);
            listener.onResponse(c, true);
            return c;
        }
        final ImageContainer c = new ImageContainer(url, null, null);
        queue.add(() -> {
            try {
                if (url == null || url.isEmpty()) throw new VolleyError("no url");
                if (!file.exists()) fetch(url, file);
                Bitmap b = BitmapFactory.decodeFile(file.getPath());
                if (b == null) {
                    file.delete();
                    throw new VolleyError("not an image: " + url);
                }
                if (cache != null) cache.putBitmap(url, b);
                c.bitmap = b;
                c.diskPath = file.getPath();
                main.post(() -> { if (!c.cancelled) listener.onResponse(c, false); });
            } catch (Exception e) {
                final VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
                main.post(() -> { if (!c.cancelled) listener.onErrorResponse(error); });
            }
        });
        return c;
    }

    private File fileFor(String url) {
        String name;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            name = b.toString();
        } catch (Exception e) {
            name = Integer.toHexString(String.valueOf(url).hashCode());
        }
        return new File(queue.getCacheDir(), name);
    }

    private static void fetch(String url, File to) throws Exception {
        to.getParentFile().mkdirs();
        File part = new File(to.getPath() + ".part");
        InputStream in;
        HttpURLConnection conn = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new VolleyError("HTTP " + code + " for " + url);
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try (InputStream is = in; OutputStream os = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) os.write(buf, 0, n);
        } finally {
            if (conn != null) conn.disconnect();
        }
        if (!part.renameTo(to)) throw new VolleyError("cannot keep " + to);
    }
}
