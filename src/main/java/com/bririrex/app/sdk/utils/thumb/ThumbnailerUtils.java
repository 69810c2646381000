/*
 * One worker thread, made by start(), polls the shared queue and calls makeThumb for each video.
 * addJob wakes it with notifyAll on the queue, and when the queue is empty it waits on the queue
 * for up to a second before polling again. makeThumb remembers the last video path it tried, and
 * getFrameAtTime reads frames from that file. stop() sets isStopping, which ends the worker loop
 * and makes addJob and start refuse any further work.
 */
package com.bririrex.app.sdk.utils.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.Collection;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Makes the album's video thumbnails in the background: each queued video whose thumbnail file
 * (cacheImgUrl) is missing gets a frame of its first second saved there. Once stopped, it takes no
 * more jobs; a new one is made to go on with the queue.
 */
public class ThumbnailerUtils {
    private static final String TAG = "ThumbnailerUtils";
    private static final int THUMB_WIDTH = 320;
    private static final int THUMB_HEIGHT = 180;

    private final Context context;
    /**
     * Holds the pending videos and is also the monitor the worker waits on and addJob notifies.
     */
    private final ConcurrentLinkedQueue<VVideo> queue = new ConcurrentLinkedQueue<>();
    /**
     * Once stop() sets this it is never cleared: the worker loop ends, and addJob and start ignore
     * later calls.
     */
    public volatile boolean isStopping = false;
    private Thread worker;
    private volatile String lastVideoPath;

    public ThumbnailerUtils(Context context) {
        this.context = context;
    }

    /**
     * The live queue, not a copy; videos added through it get no notifyAll, so the worker finds
     * them at its next one-second wake-up.
     */
    public Queue<VVideo> getQueue() {
        return queue;
    }

    public void addJob(VVideo video) {
        if (video != null && !isStopping) {
            // Added before the notify, so a waiting worker finds the video when it wakes; if the
            // notify comes before the worker starts waiting, the timed wait still ends within a
            // second.
            queue.add(video);
            synchronized (queue) {
                queue.notifyAll();
            }
        }
    }

    public void addJobs(Collection<VVideo> videos) {
        if (videos == null) {
            return;
        }
        for (VVideo v : videos) {
            addJob(v);
        }
    }

    public synchronized void start() {
        // Repeated calls do nothing while a worker exists; after stop() the worker is null, but
        // isStopping keeps a new one from being made.
        if (worker != null || isStopping) {
            return;
        }
        worker = new Thread("thumbnailer") {
            @Override
            public void run() {
                while (!isStopping) {
                    VVideo v = queue.poll();
                    if (v == null) {
                        synchronized (queue) {
                            try {
                                // Timed, so isStopping is checked again at least once a second
                                // even when no notify arrives.
                                queue.wait(1000);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                        continue;
                    }
                    makeThumb(v);
                }
            }
        };
        worker.setDaemon(true);
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    }

    public synchronized void stop() {
        isStopping = true;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void makeThumb(VVideo v) {
        if (v.localUrl == null || v.cacheImgUrl == null || v.cacheImgUrl.isEmpty()) {
            return;
        }
        // File.length() is 0 for a missing file, so a thumbnail is made only when the target is
        // missing or empty and the video file exists.
        if (new File(v.cacheImgUrl).length() > 0 || !new File(v.localUrl).isFile()) {
            return;
        }
        // Set before decoding, so getFrameAtTime uses this path even when making the thumbnail
        // fails.
        lastVideoPath = v.localUrl;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(v.localUrl);
            // Times are in microseconds: 1000 * 1000 is the first second, and the sync frame
            // closest to it is taken.
            Bitmap frame = r.getFrameAtTime(1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                Bitmap thumb = android.media.ThumbnailUtils.extractThumbnail(frame, THUMB_WIDTH, THUMB_HEIGHT);
                ImgUtils.saveBitmapToFile(thumb, v.cacheImgUrl);
            }
        } catch (RuntimeException e) {
            VLog.w(TAG, "thumbnail of " + v.localUrl + ": " + e);
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The frame at the given second of the video last thumbnailed; null when there is none.
     */
    public Bitmap getFrameAtTime(int second) {
        String path = lastVideoPath;
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            // Long arithmetic keeps large values from overflowing: second 3000 gives 3,000,000,000
            // microseconds, which is above the int maximum.
            return r.getFrameAtTime(second * 1000L * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            VLog.w(TAG, "frame of " + path + ": " + e);
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Deletes the thumbnails of the files and takes them off the queue. */
    public void deleteThumbnailer(Set<? extends VBaseFile> files) {
        if (files == null) {
            return;
        }
        for (VBaseFile f : files) {
            queue.remove(f);
            if (f != null && f.cacheImgUrl != null && !f.cacheImgUrl.isEmpty()) {
                FileUtils.deleteFile(f.cacheImgUrl);
            }
        }
    }
}
