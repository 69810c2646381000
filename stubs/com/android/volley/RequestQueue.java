// Stand-in for the Volley fork that the app was built with (served Volley lacks its disk-cache API: ImageContainer.getDiskPath, ImageLoader.get(url, listener, boolean)): runs requests on four worker threads and keeps the files they fetch in its cache folder.
package com.android.volley;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final File cacheDir;
    private ExecutorService workers;

    public RequestQueue(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public synchronized void start() {
        if (workers == null) workers = Executors.newFixedThreadPool(4);
    }

    public synchronized void stop() {
        if (workers != null) workers.shutdownNow();
        workers = null;
    }

    public synchronized void add(Runnable request) {
        start();
        workers.execute(request);
    }
}
