/*
 * Holds one proxied URL's names, its ProxyFile, and the settings that file reads while it
 * downloads: the callback, the thread cap and the priority threshold. All of these are volatile
 * because download and reader threads read them. Lookups go through HttpProxyServer. Disabling or
 * invalidating the task calls ProxyFile.stopAll, and lastUsedMs, refreshed by touch, orders tasks
 * by how recently they were used.
 */
package com.midevel.network.proxy;

/**
 * A remote file served by the local proxy: url is the file, proxyUrl the address the player reads
 * it from, proxyFilePath where it is cached. A task is valid until the proxy drops it; disabled,
 * it downloads nothing more.
 */
public class ProxyTask implements Comparable<ProxyTask> {
    public final String url;
    public final String proxyName;
    public final String proxyUrl;
    public final String proxyFilePath;

    private volatile boolean valid = true;
    private volatile boolean enable = true;
    private volatile ProxyCallback callback;
    private volatile int fixedThreadNum = 1;
    private volatile long priorityThreshold = 2 * 1024 * 1024;
    private volatile long lastUsedMs = System.currentTimeMillis();
    private final ProxyFile proxyFile;

    ProxyTask(String url, String proxyName, String proxyUrl, String proxyFilePath) {
        this.url = url;
        this.proxyName = proxyName;
        this.proxyUrl = proxyUrl;
        this.proxyFilePath = proxyFilePath;
        // The file is made here together with this task, so each task has exactly one ProxyFile
        // for its whole life.
        this.proxyFile = new ProxyFile(this);
    }

    /** The task of a URL, made when new; null while the proxy is not running. */
    public static ProxyTask obtain(String url) {
        return HttpProxyServer.obtainProxyTask(url);
    }

    /** The task whose proxy name (or proxy URL) is given; null when there is none. */
    public static ProxyTask obtainByProxyname(String proxyName) {
        return HttpProxyServer.getTaskByProxyname(proxyName);
    }

    public ProxyFile getProxyFile() {
        // Handing out the file counts as a use, which moves this task earlier in compareTo's
        // order.
        touch();
        return proxyFile;
    }

    void touch() {
        lastUsedMs = System.currentTimeMillis();
    }

    public ProxyCallback getCallback() {
        return callback;
    }

    public void setCallback(ProxyCallback callback) {
        this.callback = callback;
    }

    public boolean isValid() {
        return valid;
    }

    /** Invalidating stops the task's downloads and readers and tells the callback. */
    public void setValid(boolean valid) {
        boolean was = this.valid;
        this.valid = valid;
        // Only the change from valid to invalid stops the file and calls onTaskInvalid, so
        // repeated calls report it once.
        if (was && !valid) {
            proxyFile.stopAll();
            ProxyCallback cb = callback;
            if (cb != null) {
                cb.onTaskInvalid(this);
            }
        }
    }

    public boolean isEnable() {
        // An invalid task counts as disabled even while enable is set.
        return enable && valid;
    }

    /** A disabled task finishes no download; enabling lets reads start them again. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (!enable) {
            // Enabling does nothing more here; downloads start again only when a read or startTask
            // calls startDownload.
            proxyFile.stopAll();
        }
    }

    public int getFixedThreadNum() {
        return fixedThreadNum;
    }

    /** Downloads that may run at once for readers; 0 lets only the one a reader waits on run. */
    public void setFixedThreadNum(int n) {
        // Negative values become 0, which ProxyFile's cap turns into 1.
        this.fixedThreadNum = Math.max(0, n);
    }

    public long getPriorityThreshold() {
        return priorityThreshold;
    }

    /**
     * How far (bytes) a running download may be behind the byte a reader asks for and still be
     * waited on; a request further away starts a download of its own.
     */
    public void setPriorityThreshold(long bytes) {
        this.priorityThreshold = Math.max(0, bytes);
    }

    /** Starts caching the file from its first missing byte, with no reader. */
    public void startTask() {
        touch();
        // -1 makes startDownload look for the first gap from byte 0.
        proxyFile.startDownload(-1);
    }

    /** The task used last comes first. */
    @Override
    public int compareTo(ProxyTask o) {
        // The arguments are reversed so that larger lastUsedMs values sort first, e.g. tasks last
        // used at 500 and 900 are ordered 900, then 500.
        return Long.compare(o.lastUsedMs, lastUsedMs);
    }

    @Override
    public String toString() {
        return "ProxyTask{" + proxyName + " <- " + url + ", valid=" + valid + ", enable=" + enable + "}";
    }
}
