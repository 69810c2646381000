/*
 * Keeps one CacheFile per remote URL, tracks the one being served, and owns the thread pool that
 * CacheFile uses for background work. getOrCreateCacheFile finds or creates the entry for a URL
 * and stops the previous current file's download before switching. startDownNewFile, called from a
 * CacheFile near its end, finds the next name in devVideoFiles, probes its length and starts
 * fetching it. clearCache stops the current download and deletes every tracked local file.
 * newThreadPool must run before any CacheFile schedules work, because CacheFile reaches
 * proxyThreadPool through getInstance.
 */
package com.bririrex.app.sdk.player.proxy;

import android.util.Log;

import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.player.VPlayerFile;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于代理下载服务器上的视频文件
 */
public class HttpMediaFileCacheMgr {
    private static HttpMediaFileCacheMgr instance;
    private CacheFile currentFile;
    /**
     * CacheFile equality is by local path, so adding the same file again leaves a single entry.
     */
    protected Set          cachedFiles   = new HashSet();
    public static final long  CACHE_THRESHOLD_SIZE = 500 * 1024 * 1024;
    private String            cacheDir;
    public ThreadPoolExecutor proxyThreadPool;
    private List devVideoFiles;
    
    private HttpMediaFileCacheMgr() {
        // VPlayerConfig supplies the base path; the cache lives in its cache/ subfolder.
        this.cacheDir = VPlayerConfig.getTempCachePath() + "cache/";
        FileUtils.createIfNoExists(this.cacheDir);
    }
    
    /**
     * Returns the Content-Length of a GET to url, or -1 when the request fails. getContentLength
     * also gives -1 when the length is unknown, and startDownNewFile treats both cases as no file.
     */
    private long fetchContentLength(String url) {
        HttpURLConnection connection = null;
        try {
            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setConnectTimeout(1024 * 10);
            connection.setReadTimeout(1024 * 10);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Referer", realUrl.toString());
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            connection.setRequestProperty("Connection", "Keep-Alive");
            return connection.getContentLength();
        }
        catch (Exception e) {
            VLog.e("HttpMediaFileCacheMgr",e);
        }
        finally {
            if (connection != null)
                connection.disconnect();
        }
        return -1;
    }
    
    /**
     * Moves the old current file into cachedFiles and stops its download before replacing it.
     */
    private CacheFile switchCacheFile(String url, long fileSize) {
        if (currentFile != null) {
            cachedFiles.add(currentFile);
            currentFile.stopDownload();
        }
        try {
            currentFile = createCacheFile(url, fileSize);
            return currentFile;
        }
        catch (IOException e) {
            // Returns null when the file cannot be created; getOrCreateCacheFile then lists nothing.
            return null;
        }
    }
    
    /**
     * Lazily creates the single instance under the class lock.
     */
    public static HttpMediaFileCacheMgr getInstance() {
        synchronized (HttpMediaFileCacheMgr.class) {
            if (instance == null)
                instance = new HttpMediaFileCacheMgr();
            return instance;
        }
    }
    
    /**
     * Deletes the files of all tracked entries, which include the current one when
     * getOrCreateCacheFile added it, then forgets them.
     */
    public synchronized void clearCache() {
        if(currentFile != null) {
            currentFile.stopDownload();
        }
        try {
            for (Iterator iterator = cachedFiles.iterator(); iterator.hasNext();) {
                CacheFile mFile = (CacheFile) iterator.next();
                FileUtils.deleteFile(mFile.localFile.getCanonicalPath());
            }
        }
        catch (Exception e) {
            VLog.e("HttpMediaFileCacheMgr",e);
        }
        cachedFiles.clear();
    }
    
    /**
     * Called by CacheFile when its download ends or is interrupted, so the file stays findable by
     * URL.
     */
    public void endCacheFile(CacheFile cacheFile) {
        if(cacheFile != null) {
            cachedFiles.add(cacheFile);
        }
    }
    
    public synchronized CacheFile getCurFile() {
        return currentFile;
    }
    
    /**
     * URLs match ignoring case. A found entry keeps its stored size, and the fileSize argument is
     * used only for a new one.
     */
    public synchronized CacheFile getOrCreateCacheFile(String url, long fileSize) {
        VLog.v("HttpMediaFileCacheMgr",
            "getOrCreateCacheFile file:" + url);
        CacheFile cacheFile = null;
        Iterator item = cachedFiles.iterator();
        while (item.hasNext()) {
            cacheFile = (CacheFile) item.next();
            if (cacheFile.remoteUrl.equalsIgnoreCase(url)) {
                VLog.v("HttpMediaFileCacheMgr",
                    "find cached file:" + url);
                break;
            }
            cacheFile = null;
        }
        if(cacheFile==null) {
            cacheFile = switchCacheFile(url, fileSize);
            if (cacheFile != null)
                cachedFiles.add(cacheFile);
        }
        // When switchCacheFile has just made a new file current, this stops it too; stopDownload
        // returns almost at once when nothing is downloading.
        if (currentFile != null) {
            currentFile.stopDownload();
        }
        currentFile = cacheFile;
        return currentFile;
    }
    
    public void newThreadPool(){
        if(proxyThreadPool == null){
            // With an unbounded queue the executor never starts more than its 4 core threads;
            // extra tasks wait in the queue.
            proxyThreadPool = new ThreadPoolExecutor(4, 8, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }
    }
    
    /**
     * Drops the pool after shutdown; newThreadPool has to be called again before the pool is used.
     */
    public void removeThreadPool(){
        if(proxyThreadPool != null){
            proxyThreadPool.purge();
            proxyThreadPool.shutdown();
            proxyThreadPool = null;
        }
    }

    public void setDevVideoFiles(List<? extends VPlayerFile> files){
        devVideoFiles = files;
    }
    private CacheFile createCacheFile(String url, long fileSize) throws IOException {
        return new CacheFile(cacheDir, url, fileSize, this);
    }
    
    /**
     * Matches curFile's file name against the devVideoFiles names, ignoring case, and takes the
     * following entry. Nothing happens when the list is unset, the name is absent or it is the
     * last. For a URL ending in a.mp4 with the list [a.mp4, b.mp4], it fetches
     * FileUtils.getFileUrlNoName of that URL plus "/b.mp4".
     */
    public void startDownNewFile(CacheFile curFile){
        String curFileName = FileUtils.getFileName(curFile.remoteUrl);
        if(devVideoFiles == null){
            return;
        }
        String next_video_file = null;
        for(int i=0;i<devVideoFiles.size();i++){
            if(((VPlayerFile)devVideoFiles.get(i)).name.equalsIgnoreCase(curFileName)){
                if( (i+1)< devVideoFiles.size()){
                    next_video_file = ((VPlayerFile)devVideoFiles.get(i+1)).name;
                }
                break;
            }
        }
        if(next_video_file == null){
            return;
        }

        String downUrl = FileUtils.getFileUrlNoName(curFile.remoteUrl)+"/"+next_video_file;
        long vsize = fetchContentLength(downUrl);
        Log.v("HttpMediaFileCacheMgr","the file size is :"+vsize);
        if (vsize > 0) {
            // Skips when the current file is still downloading, so the prefetch does not compete
            // with the range being played.
            if(currentFile!=null && currentFile.isDownloading){
                return;
            }
            // Makes the next file current and stops the previous current file's download.
            CacheFile downFile = getOrCreateCacheFile(downUrl, vsize);
            if(downFile != null && !downFile.isDownloading) {
                downFile.startDownloadByRang(0L);
            }
        }
    }
    
    /**
     * Callbacks for the end of reading, the end of downloading and errors.
     */
    public interface DownPlayCallback {
        void readEnded();
        void onError();
        void downEnded();

    }
}
