package com.beltetix.filecache.utils;

/**
 * Progress of a HttpDownloader download; onDownloadSize returns true to stop it.
 */
public interface DownloadProgressListener {
    void onStart(long fileSize);

    boolean onDownloadSize(long downloadSize);

    void onStopped(String url);

    void onFinish(String filePath);

    void onDownError(Exception e);
}
