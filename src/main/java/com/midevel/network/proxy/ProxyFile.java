/*
 * Keeps the local cache file of one ProxyTask and serves byte ranges of it to a player while
 * downloads fill it. Downloads run as HttpProxyThread instances fed through downCallback. Each
 * write lands at its offset through one shared RandomAccessFile and is then recorded in the merged
 * list of cached ranges, which wakes any reader waiting on lock. readData sends the HTTP head,
 * then loops over the cached bytes; at a gap it calls startDownload and waits in short steps. The
 * parts list caps how many downloads run, and a download that has been dropped from it stops.
 */
package com.midevel.network.proxy;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The cache of one proxied file: downloads (parts) write the remote bytes into it at their
 * offsets, and readers are served from it as the bytes arrive. A reader whose next byte no running
 * download reaches soon (the task's priority threshold) starts a download from there.
 */
public class ProxyFile {
    private static final String TAG = "ProxyFile";
    private static final int READ_BUFFER = 64 * 1024;
    /**
     * A waiting reader checks again at least every 20 ms; 30 s with no new byte sent ends its
     * response.
     */
    private static final long WAIT_STEP_MS = 20;
    private static final long STALL_TIMEOUT_MS = 30 * 1000;

    /** Told of a download's progress by HttpProxyThread. */
    public interface DownCallback {
        void onStart(ProxyPart part);

        void onDown(ProxyPart part, byte[] data, int len);

        void onEnd(ProxyPart part);

        void onError(ProxyPart part, Throwable e);

        boolean isStop(ProxyPart part);
    }

    /** The client a read serves: its response head, then the body. */
    public interface ReadCallback {
        boolean isRange();

        boolean isKeeplive();

        boolean isStop();

        void onHead(long count, String head);

        void onRead(byte[] data, int byteCount);

        int getMetadata();
    }

    private final ProxyTask task;
    /**
     * Holds the file's description; its total stays at ProxyPart's -1 until ensureInfo finds a
     * positive size.
     */
    private final ProxyPart fileinfo = new ProxyPart();
    /** The cached ranges [start, end), merged and in order. */
    private final ArrayList<long[]> cached = new ArrayList<>();
    /**
     * The downloads currently allowed to run, oldest first. This list is guarded by its own
     * monitor, while lock guards cached and the writer.
     */
    private final ArrayList<ProxyPart> parts = new ArrayList<>();
    private final Object lock = new Object();
    private RandomAccessFile writer;

    ProxyFile(ProxyTask task) {
        this.task = task;
    }

    /** The file's description: its size (total, -1 unknown), type, date and ETag. */
    public ProxyPart getFileinfo() {
        return fileinfo;
    }

    /**
     * Makes the file's size known before anything is downloaded or served. The check outside the
     * monitor skips all work once the size is known, and the check inside stops a second thread
     * that waited on fileinfo from doing it again. fileinfo.total is read right after an
     * HttpProxyThread is built over fileinfo with no callback and with end set to Long.MAX_VALUE.
     * onTaskStart is reported only when that gives a positive size.
     */
    private boolean ensureInfo() {
        if (fileinfo.total > 0) {
            return true;
        }
        synchronized (fileinfo) {
            if (fileinfo.total <= 0) {
                fileinfo.end = Long.MAX_VALUE;
                new HttpProxyThread(task.url, fileinfo, null);
                if (fileinfo.total > 0) {
                    ProxyCallback cb = task.getCallback();
                    if (cb != null) {
                        cb.onTaskStart(task, fileinfo.total);
                    }
                }
            }
        }
        return fileinfo.total > 0;
    }

    /** Bytes cached from pos on without a gap. */
    long cachedFrom(long pos) {
        synchronized (lock) {
            for (long[] r : cached) {
                // The ranges are merged and disjoint, so at most one of them holds pos, and the
                // answer runs to that range's end; e.g. ranges [0,100) and [200,300) with pos 250
                // give 50.
                if (r[0] <= pos && pos < r[1]) {
                    return r[1] - pos;
                }
            }
        }
        return 0;
    }

    private void addCached(long s, long e) {
        synchronized (lock) {
            long[] add = {s, e};
            ArrayList<long[]> out = new ArrayList<>();
            boolean placed = false;
            for (long[] r : cached) {
                // A range that ends before the new one starts is kept as it is. Equal ends and
                // starts count as touching, so [0,100) and [100,200) are merged.
                if (r[1] < add[0]) {
                    out.add(r);
                } else if (add[1] < r[0]) {
                    if (!placed) {
                        out.add(add);
                        placed = true;
                    }
                    out.add(r);
                } else {
                    add[0] = Math.min(add[0], r[0]);
                    add[1] = Math.max(add[1], r[1]);
                }
            }
            if (!placed) {
                out.add(add);
            }
            cached.clear();
            cached.addAll(out);
            // Wakes the readers waiting in readData, so they see the new bytes before their wait
            // step ends.
            lock.notifyAll();
        }
    }

    /** The first byte at or after pos that is not cached; total when none. */
    private long firstMissing(long pos) {
        synchronized (lock) {
            long p = Math.max(0, pos);
            // One pass is enough because the ranges are in order: a range that holds p moves p to
            // its end, and no later range can start exactly at that end, since touching ranges are
            // merged.
            for (long[] r : cached) {
                if (r[0] <= p && p < r[1]) {
                    p = r[1];
                }
            }
            return p;
        }
    }

    /** The first cached byte after pos, total when none: where a download from pos may stop. */
    private long nextCachedAfter(long pos) {
        synchronized (lock) {
            // The list is sorted, so the first range that starts after pos is the nearest one.
            for (long[] r : cached) {
                if (r[0] > pos) {
                    return r[0];
                }
            }
        }
        return fileinfo.total;
    }

    private RandomAccessFile openWriter() throws IOException {
        synchronized (lock) {
            if (writer == null) {
                File f = new File(task.proxyFilePath);
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                writer = new RandomAccessFile(f, "rw");
                // The file is grown to its full size at once, so a part can write at any offset
                // and in any order.
                if (writer.length() < fileinfo.total) {
                    writer.setLength(fileinfo.total);
                }
            }
            return writer;
        }
    }

    private final DownCallback downCallback = new DownCallback() {
        @Override
        public void onStart(ProxyPart part) {
            ProxyCallback cb = task.getCallback();
            if (cb != null) {
                cb.onDownThreadStart(task, snapshot(), part);
            }
        }

        @Override
        public void onDown(ProxyPart part, byte[] data, int len) {
            // The part's next offset. The length is clipped to the part's end, e.g. start 0, end
            // 99, down 90 and 64 bytes arriving give n = 10, so nothing past end is written.
            long pos = part.start + part.down;
            int n = (int) Math.min(len, part.end + 1 - pos);
            if (n <= 0) {
                return;
            }
            try {
                RandomAccessFile w = openWriter();
                // Seek and write happen together under lock because all parts share one writer;
                // another part's seek in between would put the bytes in the wrong place.
                synchronized (lock) {
                    w.seek(pos);
                    w.write(data, 0, n);
                }
                part.down += n;
                // The range is recorded only after its bytes are in the file, so a reader never
                // reads a range before it is written.
                addCached(pos, pos + n);
            } catch (IOException e) {
                VLog.e(TAG, "write cache " + task.proxyFilePath, e);
                // After a write failure the part's end is moved to just before pos. That makes
                // isFinished true, and so isStop, and its download ends at the next check.
                part.end = pos - 1;
            }
            ProxyCallback cb = task.getCallback();
            if (cb != null) {
                cb.onTaskProgress(task, snapshot(), part);
            }
        }

        @Override
        public void onEnd(ProxyPart part) {
            finishPart(part);
        }

        @Override
        public void onError(ProxyPart part, Throwable e) {
            VLog.w(TAG, "download " + part + " of " + task.url + ": " + e);
            finishPart(part);
        }

        @Override
        public boolean isStop(ProxyPart part) {
            // A download stops when its task is disabled or invalid, when it has reached its end,
            // or when startDownload's cap or stopAll has dropped it from parts.
            return !task.isEnable() || part.isFinished() || !parts.contains(part);
        }
    };

    private ArrayList<ProxyPart> snapshot() {
        // Callbacks get a copy, so they can iterate over it while downloads are added or removed.
        synchronized (parts) {
            return new ArrayList<>(parts);
        }
    }

    private void finishPart(ProxyPart part) {
        boolean empty;
        synchronized (parts) {
            // ProxyPart keeps Object's equals, so this removes exactly this part, and does nothing
            // when stopAll or the cap has already dropped it.
            parts.remove(part);
            empty = parts.isEmpty();
        }
        ProxyCallback cb = task.getCallback();
        if (cb != null) {
            cb.onDownThreadStop(task, snapshot(), part);
            if (empty) {
                // onTaskStop is sent once the last running part ends, together with whether every
                // byte is now cached.
                cb.onTaskStop(task, snapshot(), isComplete());
            }
        }
    }

    public boolean isComplete() {
        // The file is complete only when its size is known and no byte is missing from 0 up to
        // that size.
        return fileinfo.total > 0 && firstMissing(0) >= fileinfo.total;
    }

    /**
     * Starts a download of the first missing bytes from pos on (from 0 for pos < 0), unless one
     * already running will reach them within the priority threshold.
     */
    void startDownload(long pos) {
        if (!task.isEnable() || !ensureInfo()) {
            return;
        }
        // A download begins at the first gap, so bytes already cached from pos on are skipped.
        long from = firstMissing(Math.max(0, pos));
        if (from >= fileinfo.total) {
            return;
        }
        synchronized (parts) {
            for (ProxyPart p : parts) {
                long at = p.getPosition();
                // A running part is waited on when it has not passed from yet, will reach it
                // within its range, and is at most the threshold behind. With the default 2 MiB, a
                // part at 1,000,000 covers a request at 2,500,000 but not one at 4,000,000.
                if (at <= from && from <= p.end && from - at <= task.getPriorityThreshold()) {
                    return;
                }
            }
            int max = Math.max(1, task.getFixedThreadNum());
            while (parts.size() >= max) {
                // The oldest parts are dropped to make room, so after the add there are at most
                // max; a dropped download sees isStop true and ends.
                parts.remove(0);
            }
            // The new part runs from the gap to just before the next cached byte, or to the last
            // byte, so cached bytes are not fetched again.
            ProxyPart part = new ProxyPart(from, Math.min(fileinfo.total, nextCachedAfter(from)) - 1);
            parts.add(part);
            final ProxyPart start = part;
            // The download runs on the server's executor. The part is already in parts and this
            // block holds the parts monitor, so a later call for the same gap finds it with a gap
            // of 0 and does not start another.
            HttpProxyServer.executor.execute(new Runnable() {
                @Override
                public void run() {
                    new HttpProxyThread(task.url, start, downCallback);
                }
            });
        }
    }

    /** Stops every download; readers stop waiting. */
    void stopAll() {
        synchronized (parts) {
            // Emptying parts makes isStop true for every download. Woken readers stop at once only
            // when the task is invalid; otherwise they wait until bytes arrive or the stall limit
            // passes.
            parts.clear();
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Serves bytes [start, end] (end -1: to the file's end) to the reader as they are cached,
     * starting the downloads they need; returns when all were sent, the reader stopped, or no byte
     * came for a while.
     */
    public void readData(long start, long end, ReadCallback cb) {
        task.touch();
        ProxyCallback pcb = task.getCallback();
        if (pcb != null) {
            pcb.onNativeRequestStart(task, start, end);
        }
        // Reported to onNativeRequestStop: 0 when every byte was sent, 1 when the loop ended
        // early, and -1 when the size was unknown or an IOException occurred.
        int code = -1;
        long sent = 0;
        RandomAccessFile reader = null;
        try {
            if (!ensureInfo()) {
                cb.onHead(0, "HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
                return;
            }
            long total = fileinfo.total;
            // Clamps the range. Example: total 1000, start 900 and end -1 give last 999, from 900,
            // count 100 and Content-Range bytes 900-999/1000. A start of 1200 gives from 1000 and
            // count 0, and the loop sends nothing.
            long last = end < 0 || end >= total ? total - 1 : end;
            long from = Math.max(0, Math.min(start, total));
            long count = Math.max(0, last - from + 1);
            StringBuilder head = new StringBuilder();
            head.append(cb.isRange() ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            // Without a known type, the response names video/mp4.
            head.append("Content-Type: ").append(fileinfo.contentType == null ? "video/mp4" : fileinfo.contentType).append("\r\n");
            head.append("Accept-Ranges: bytes\r\n");
            head.append("Content-Length: ").append(count).append("\r\n");
            if (cb.isRange()) {
                head.append("Content-Range: bytes ").append(from).append('-').append(last).append('/').append(total).append("\r\n");
            }
            head.append(cb.isKeeplive() ? "Connection: keep-alive\r\n" : "Connection: close\r\n");
            head.append("\r\n");
            cb.onHead(count, head.toString());

            byte[] buf = new byte[READ_BUFFER];
            long pos = from;
            long lastProgress = System.currentTimeMillis();
            while (pos <= last && !cb.isStop()) {
                // Sends only bytes that are cached without a gap, and never past last.
                long avail = Math.min(cachedFrom(pos), last - pos + 1);
                if (avail <= 0) {
                    // Every time it finds a gap it asks for a download; startDownload returns at
                    // once when a running download is close enough.
                    startDownload(pos);
                    // The stall limit counts from the last byte sent, not from the start of the
                    // request.
                    if (System.currentTimeMillis() - lastProgress > STALL_TIMEOUT_MS || !task.isValid()) {
                        break;
                    }
                    synchronized (lock) {
                        try {
                            // The wait is bounded: addCached's notifyAll ends it early when bytes
                            // arrive, and the 20 ms step rechecks isStop and validity even when
                            // none do.
                            lock.wait(WAIT_STEP_MS);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    continue;
                }
                if (reader == null) {
                    // The reader has its own file handle, opened only once some byte is cached (so
                    // the writer has already created the file), and its seeks never disturb the
                    // writer's.
                    reader = new RandomAccessFile(task.proxyFilePath, "r");
                }
                reader.seek(pos);
                int n = reader.read(buf, 0, (int) Math.min(buf.length, avail));
                // Nothing readable from a range listed as cached ends the response early.
                if (n <= 0) {
                    break;
                }
                cb.onRead(buf, n);
                pos += n;
                sent += n;
                lastProgress = System.currentTimeMillis();
            }
            code = pos > last ? 0 : 1;
        } catch (IOException e) {
            VLog.e(TAG, "readData " + task.url, e);
        } finally {
            // This runs after the early return too, so every request that was reported started is
            // also reported stopped.
            IoUtils.closeRandomAccessFile(reader);
            if (pcb != null) {
                pcb.onNativeRequestStop(task, start, end, sent, code);
            }
        }
    }

    @Override
    public String toString() {
        return "ProxyFile{" + task.proxyFilePath + ", info=" + fileinfo + ", cached=" + cachedString() + "}";
    }

    private String cachedString() {
        StringBuilder sb = new StringBuilder();
        synchronized (lock) {
            Iterator<long[]> it = cached.iterator();
            while (it.hasNext()) {
                long[] r = it.next();
                sb.append(r[0]).append('-').append(r[1]);
                if (it.hasNext()) {
                    sb.append(',');
                }
            }
        }
        return sb.toString();
    }
}
