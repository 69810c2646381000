/*
 * A plain mutable record shared by ProxyFile and the download threads; its fields are public and
 * written without locks, apart from the volatile loading flag.
 */
package com.midevel.network.proxy;

/**
 * A byte range of a proxied file: [start, end], of which down bytes from start are in the cache.
 * The file's own description (its size, type, date and ETag) is kept in a part too.
 */
public class ProxyPart {
    public long start;
    public long end;
    public long down;
    /**
     * -1 means the size is unknown; ProxyFile treats only a positive total as known.
     */
    public long total = -1;
    public volatile boolean loading;
    public String contentType;
    public long lastActiveTimeMs;
    public String fileName;

    public ProxyPart() {
    }

    public ProxyPart(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getTotal() {
        return total;
    }

    /** The next byte this part will write. */
    public long getPosition() {
        return start + down;
    }

    public boolean isFinished() {
        // A part is finished once its next byte is past end, e.g. start 100 and end 199 after 100
        // bytes: 200 > 199.
        return start + down > end;
    }

    @Override
    public String toString() {
        return "ProxyPart{" + start + "-" + end + ", down=" + down + ", total=" + total + ", loading=" + loading + "}";
    }
}
