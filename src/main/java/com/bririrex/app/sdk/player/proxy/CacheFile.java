/*
 * Caches one remote media file in a local file and serves byte ranges of it to a player socket
 * while it downloads. startReadData copies data from the local file to the socket, waiting until
 * isDataReady shows the bytes have been written. If the requested position is not cached,
 * startReadData schedules stopDownload and then startDownloadByRang on the manager's pool.
 * startDownloadByRang picks the next missing range with findSplit, sends an HTTP Range request and
 * passes the stream to downloadToFile. downloadToFile writes at the split's offset, advances
 * downedPos, merges splits and keeps fetching the next gap until it is interrupted or the file is
 * complete. The splits list, isDownloading and isInterrupted are shared between the reader thread
 * and the downloader thread.
 */
package com.bririrex.app.sdk.player.proxy;

import android.util.Log;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.MD5Utils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于代理下载服务器上的视频文件
 */
public class CacheFile {
    /**
     * Named by MD5Utils.md5hash of remoteUrl inside the cache directory, so equals and hashCode
     * treat two instances for the same URL and directory as equal.
     */
    public File                localFile;
    public String              remoteUrl;
    public boolean             isAllDowned   = false;
    /**
     * Byte ranges of the remote file kept in this cache, each as startPos (inclusive), downedPos
     * (bytes written so far) and endPos (exclusive); mergeSplits keeps them sorted by startPos and
     * joins touching finished ones. The list is replaced, not changed in place, when splits are added.
     */
    protected volatile List    splits        = new LinkedList();
    /**
     * Set by stopDownload and polled by downloadToFile between reads; downloadToFile clears it
     * when a new download begins.
     */
    public boolean             isInterrupted = false;
    /**
     * True while startDownloadByRang holds a connection; stopDownload's wait loop and the
     * pre-download check in startReadData read it.
     */
    public boolean             isDownloading = false;
    /**
     * Total length in bytes: the preallocated length of localFile and the end position of the last
     * split.
     */
    public long                fileSize      = 0;
    private HttpMediaFileCacheMgr cacheMgr      = null;
    /**
     * Lets startReadData wait until downloadToFile has created the local file.
     */
    private Object             fileLock      = new Object();
    /**
     * Serializes startDownloadByRang so that only one range request runs at a time for each
     * instance.
     */
    private Object             downloadLock  = new Object();
    /**
     * Stops startReadData from queueing more than one pre-download per read session; it is reset
     * when the read ends.
     */
    private boolean            preDownloadStarted = false;
    
    public CacheFile(String dir, String remoteUrl, long fileSize, HttpMediaFileCacheMgr mgr) throws IOException {
        localFile = new File(dir, MD5Utils.md5hash(remoteUrl));
        this.fileSize = fileSize;
        this.remoteUrl = remoteUrl;
        cacheMgr = mgr;
        VLog.v("CacheFile", "created new cache file:" +localFile.getCanonicalPath()+",size:"+this.fileSize);
    }
    
    /**
     * True only once merging has left a single split that ends at fileSize, e.g. one split
     * 0/1000/1000 with fileSize 1000.
     */
    private boolean checkAllDowned() {
        return splits.size() == 1 && ((CacheSplit) splits.get(0)).endPos == fileSize;
    }
    
    /**
     * Identity is the local file alone, which lets HttpMediaFileCacheMgr's HashSet hold one entry
     * per cached path.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        CacheFile other = (CacheFile) obj;
        if(localFile == null) {
            if(other.localFile != null)
                return false;
        }
        else if(!localFile.equals(other.localFile))
            return false;
        return true;
    }
    
    /**
     * Hashes the same field that equals compares, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((localFile == null) ? 0 : localFile.hashCode());
        return result;
    }
    
    /**
     * Downloads the first missing range at or after rangeStart in one request. When that finishes,
     * downloadToFile calls back into this method for the next gap, so a single call can fetch the
     * rest of the file on the calling thread.
     */
    public void startDownloadByRang(long rangeStart) {
        synchronized (downloadLock) {
            if (isAllDowned && isDownloading) {
                Log.d("CacheFile","all down or is downing.");
                return;
            }

            // findSplit also inserts the new split into splits, so readers see it before any byte
            // is written.
            CacheSplit split = findSplit(rangeStart);
            if (split == null) {
                VLog.d("CacheFile","nothing need to be downed in file:"+remoteUrl);
                return;
            }

            long startPos = split.startPos;
            long endPos = split.endPos;
            Log.d("CacheFile","start download,startPos:"+startPos+"/endpos:"+endPos+"/"+fileSize+"---request pos:"+rangeStart);
            if (startPos < 0)
                return;

            isDownloading = true;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(remoteUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Both timeouts are 10240 ms.
                connection.setConnectTimeout(1024 * 10);
                connection.setReadTimeout(1024 * 10);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("Referer", url.toString());
                connection.setRequestProperty("Charset", "UTF-8");
                // HTTP ranges are inclusive, hence endPos - 1: a split 0..1000 asks for
                // bytes=0-999.
                String propertyValue = "bytes=" + startPos + "-" + (endPos - 1);
                connection.setRequestProperty("Range", propertyValue);
                connection.setRequestProperty("Connection", "keep-alive");

                Log.d("CacheFile","download http input stream.");
                downloadToFile(connection.getInputStream(), split);
            }
            catch (Exception e) {
                VLog.e("CacheFile", e);
                // If the request failed before any byte was written, the empty split is dropped so
                // findSplit can create it again later; a partly written split stays.
                if (split.downedPos == split.startPos) {
                    List copy = new LinkedList(splits);
                    copy.remove(split);
                    splits = copy;
                }
            }
            finally {
                // Cleared in finally so stopDownload's wait loop ends even after a failure.
                isDownloading = false;
                if (connection != null)
                    connection.disconnect();
            }
        }
    }
    
    /**
     * Copies the file from pos to the socket until the file ends, the data wait times out or the
     * socket closes, then closes the socket's output stream; it blocks the calling thread for the
     * whole transfer.
     */
    public void startReadData(final Socket socket, final long pos) {
        // isPosCached counts a position as cached only inside a split whose written data reaches
        // fileSize, so a position in a partial split restarts downloading from pos.
        if (!isPosCached(pos)) {
            Log.d("CacheFile","start Read ,need down data ,pos:"+pos);
            HttpMediaFileCacheMgr.getInstance().proxyThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    stopDownload();
                    startDownloadByRang(pos);
                }
            });
        }
        
        Log.d("CacheFile","start Read Data,pos:"+pos);
        RandomAccessFile fis = null;
        OutputStream os = null;
        try {
            // The file appears only when downloadToFile preallocates it. The wait is capped at 15
            // s and an interrupt is ignored; if the file is still missing, opening it fails and
            // the IOException handler ends the read.
            if(!localFile.exists()) {
                synchronized (fileLock) {
                    try {
                        fileLock.wait(15*1000);
                    }
                    catch (InterruptedException e) {
                    }
                }
            }
            fis = new RandomAccessFile(localFile, "r");
            fis.seek(pos);
            os = socket.getOutputStream();
            final int sndBufSize = 1024*20;
            byte[] buffer = new byte[sndBufSize];
            int bytesRead;
            long total = 0;
            int checkCount = 0;
            while (true) {
                // Each miss waits 20 ms; 500 misses in a row (about 10 s) or a closed socket end
                // the transfer, and checkCount resets after each chunk is sent.
                if(!isDataReady(pos+total,sndBufSize)) {
                    Log.v("CacheFile", "data is not ready");
                    VThreadUtil.sleep(20);
                    checkCount++;
                    if(checkCount>=500 || socket.isClosed()) {
                        Log.v("CacheFile", "data check time out or socket is closed.: "+checkCount);
                        break;
                    }
                    continue;
                }
                // A chunk near the end can be shorter than the buffer; -1 means the file pointer
                // has reached the preallocated length.
                if(-1 == (bytesRead = fis.read(buffer, 0, sndBufSize))) {
                    Log.v("CacheFile", "read data from file error -1.");
                    break;
                }
                total += bytesRead;
                Log.v("CacheFile", "rsp player size:" + total+",file point:"+fis.getFilePointer());
                os.write(buffer, 0, bytesRead);
                // Flushes only when total is a multiple of 40960 bytes, that is after every second
                // full chunk.
                if(total%(sndBufSize*2) == 0) {
                    os.flush();
                }
                checkCount = 0;
                //预下载(当前播放位置到文件末尾小于10M时，预下载)
                if(!this.isDownloading && !this.preDownloadStarted && (fileSize - fis.getFilePointer()) < (1024*1024*10)) {
                    // Set before submitting so later chunks in this read do not queue the same
                    // task again; with fileSize 50 MB it fires once fewer than 10 MB remain past
                    // the file pointer.
                    preDownloadStarted = true;
                    HttpMediaFileCacheMgr.getInstance().proxyThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("", "pre download ....");
                            cacheMgr.startDownNewFile(CacheFile.this);
                        }
                    });
                }
            }
        }
        catch (IOException e) {
            VLog.e("CacheFile", e);
        }
        finally {
            IoUtils.closeSilently(os);
            IoUtils.closeRandomAccessFile(fis);
            // Reset so the next read session can trigger a pre-download again.
            preDownloadStarted = false;
            Log.d("CacheFile","end Read Data,pos:"+pos);
        }
    }
    
    /**
     * Asks the running download to stop, then polls isDownloading every 500 ms while a 5120 ms
     * budget lasts, which is at most 11 sleeps (about 5.5 s); it returns after that even if the
     * download is still running.
     */
    public synchronized void stopDownload() {
        VLog.v("","download stopped start.");
        isInterrupted = true;
        int interMax = 1024*5;
        while(isDownloading && interMax>0) {
            isInterrupted = true;
            VThreadUtil.sleep(500);
            interMax -= 500;
        }
        VLog.v("","download stopped end.");
    }
    
    /**
     * Returns a new split for the gap that starts at startPos, inserted in order, or null when
     * nothing remains from that position on. A position inside an existing split jumps to that
     * split's end and searches again. With fileSize 1000 and one split 0..100, startPos 50
     * recurses to 100; no split covers 100, so 100..1000 is appended. With one split 500..1000,
     * startPos 100 yields 100..500 at index 0.
     */
    private CacheSplit findSplit(long startPos) {
        for (int i = 0; i < splits.size(); i++) {
            CacheSplit split = (CacheSplit) splits.get(i);
            if (startPos < split.startPos) {
                CacheSplit spt = new CacheSplit();
                spt.startPos = startPos;
                spt.downedPos = startPos;
                spt.endPos = split.startPos;
                insertSplit(i, spt);
                return spt;
            }
            else if (startPos < split.endPos) {
                // The covering split reaches the file end, so there is nothing after it to fetch.
                if (split.endPos == fileSize) {
                    return null;
                }
                return findSplit(split.endPos);
            }
        }
        // An empty list means nothing is cached yet, so the new split runs to fileSize.
        if (splits.size() <= 0) {
            CacheSplit spt = new CacheSplit();
            spt.startPos = startPos;
            spt.downedPos = startPos;
            spt.endPos = fileSize;
            insertSplit(splits.size(), spt);
            return spt;
        }
        else {
            if (startPos < fileSize) {
                CacheSplit spt = new CacheSplit();
                spt.startPos = startPos;
                spt.downedPos = startPos;
                spt.endPos = fileSize;
                insertSplit(splits.size(), spt);
                return spt;
            }
        }

        return null;
    }
    
    /**
     * Copy-on-write: a reader holding the old list, such as isDataReady's snapshot, keeps
     * iterating a list whose size no longer changes.
     */
    private void insertSplit(int index, CacheSplit spt) {
        List copy = new LinkedList(splits);
        copy.add(index, spt);
        splits = copy;
    }
    
    /**
     * Sorts splits by startPos, then joins neighbours, e.g. 0/100/100 and 100/300/300 become
     * 0/300/300, while partial splits stay apart; isAllDowned is recomputed afterwards.
     */
    private void mergeSplits() {
        List sorted = new LinkedList(splits);
        Collections.sort(sorted);
        splits = sorted;
        List splts = new ArrayList();
        for (int i = 0; i < splits.size(); i++) {
            CacheSplit mSpt = (CacheSplit) splits.get(i);
            if (i == 0) {
                splts.add(mSpt);
            }
            else {
                CacheSplit lastSpt = (CacheSplit) splts.get(splts.size() - 1);
                // Only fully downloaded splits where one ends exactly where the next starts are
                // joined; downedPos is set to the joined end.
                if (lastSpt.endPos == mSpt.startPos && lastSpt.downedPos == lastSpt.endPos
                    && mSpt.downedPos == mSpt.endPos) {
                    lastSpt.endPos = mSpt.endPos;
                    lastSpt.downedPos = mSpt.endPos;
                }
                else
                    splts.add(mSpt);
            }
        }
        // An empty result leaves the sorted empty copy in place.
        if (splts.size() > 0) {
            splits = splts;
        }
        isAllDowned = checkAllDowned();
    }
    
    /**
     * True only when startPos lies in the written part of a split whose downedPos equals fileSize.
     */
    private boolean isPosCached(long startPos) {
        logSplits(splits);
        for (Object object : splits) {
            CacheSplit split = (CacheSplit) object;
            if (startPos >= split.startPos && startPos < split.downedPos) {
                //已完成下载，肯定可读的
                if(split.downedPos == fileSize) {
                    return true;    
                }
            }
        }
        return false;
    }
    
    private void logSplits(List splits) {
        Log.v("CacheFile","-------------------------");
        int index = 0;
        for (Object object : splits) {
            CacheSplit split = (CacheSplit) object;
            Log.v("CacheFile",index+"----"+split.startPos+"/"+split.downedPos+"/"+split.endPos);
            index ++;
        }
        Log.v("CacheFile","-------------------------");
    }
    
    /**
     * Tells whether rdSize bytes from startPos can be read. They must lie in the written part of
     * one split, or start in a finished split and end in the written part of the split that
     * follows it directly. A split whose data reaches fileSize satisfies any length. For example,
     * with split 0/30000/100000, startPos 0 and rdSize 20480, readEndPos is 20480, which is at
     * most 30000, so the result is true.
     */
    private boolean isDataReady(long startPos,int rdSize) {
        // Reads the volatile field once so the loop and the get(index+1) lookups all use the same
        // list.
        List splits = this.splits;
        logSplits(splits);
        int index = 0;
        for (Object object : splits) {
            CacheSplit split = (CacheSplit) object;
            long readEndPos = startPos + rdSize;
            if((startPos >= split.startPos && startPos < split.downedPos) //开始读取的位置下载到了
                && (readEndPos <= split.downedPos 
                    || split.downedPos == fileSize)) {//下载的数据大于读取的数据的结束位置
                Log.v("CacheFile","true split:"+split.startPos+"/"+split.downedPos+"-----startPos:"+startPos+",end:"+readEndPos);
                return true;
            }
            //如果已经当前下载片已经下载完成，并且需要读取的数据到了下一片的数据
            if((startPos >= split.startPos && startPos < split.downedPos)
                && (split.downedPos == split.endPos) 
                && index < (splits.size()-1)
                && (((CacheSplit)splits.get(index+1)).startPos == split.endPos) //需要第1步保证下载是连续存储的
                && (readEndPos <= ((CacheSplit)splits.get(index+1)).downedPos 
                    || ((CacheSplit)splits.get(index+1)).downedPos == fileSize)) {//第2步下一片的数据必须包含需要的数据的全部范围
                Log.v("CacheFile","true split:"+split.startPos+"/"+split.downedPos+"-----startPos:"+startPos+",end:"+readEndPos);
                return true;
            }
            index++;
        }
        //到达文件底部 了
        if(startPos >= fileSize) {
            Log.v("CacheFile","file read end,startPos:"+startPos+",filesize:"+fileSize);
            return true;
        }
        Log.v("CacheFile","false :-----startPos:"+startPos+",end:"+(startPos+rdSize));
        return false;
    }
    
    /**
     * Writes the stream into the local file from split.startPos, adding each read of up to 1 MB to
     * split.downedPos. It then trims the split to what was written and either hands the file to
     * the manager or continues with the next gap.
     */
    private void downloadToFile(InputStream input, CacheSplit split) {
        RandomAccessFile file = null;
        try {
            isInterrupted = false;
            byte[] buf = new byte[1024 * 1024];
            file = new RandomAccessFile(localFile, "rw");
            // Preallocates the full length so writes at any offset work, and creates the file that
            // startReadData waits for; the waiters are notified right after.
            file.setLength(fileSize);
            synchronized (fileLock) {
                fileLock.notifyAll();
            }
            long seekPos = split.startPos;
            file.seek(seekPos);
            Log.v("CacheFile","down seekPos:"+seekPos);
            while (!isInterrupted) {
                int len = input.read(buf, 0, 1024 * 1024);
                if (len == -1)
                    break;
                // Checked again after the blocking read so a stop requested in the meantime drops
                // that buffer; finally still runs.
                if(isInterrupted) return;
                file.write(buf, 0, len);
                split.downedPos += len;
                Log.v("CacheFile","write pos:"+split.downedPos+",file point:"+file.getFilePointer());
            }
        }
        catch (IOException e) {
            VLog.e("CacheFile",e);
        }
        finally {
            Log.v("CacheFile","download end seekPos.");
            // Clamped in case the server sent more bytes than fileSize.
            if (split.downedPos > fileSize)
                split.downedPos = fileSize;
            // The split shrinks to the bytes actually written, so an interrupted range leaves its
            // unwritten tail as a gap for findSplit.
            split.endPos = split.downedPos;
            mergeSplits();
            IoUtils.closeRandomAccessFile(file);
            IoUtils.closeSilently(input);
            if(isInterrupted || isAllDowned) {
                cacheMgr.endCacheFile(this);
                Log.v("CacheFile","end download.");
            } else {
                Log.v("CacheFile","start to download next split.");
                // Recursive: this runs on the same thread while it still holds downloadLock, which
                // is reentrant.
                startDownloadByRang(split.endPos);
            }
        }
    }
    
    /**
     * One byte range of the file; it orders by startPos, so Collections.sort in mergeSplits sorts
     * splits by position.
     */
    class CacheSplit implements Comparable {
        long startPos   = 0;
        long downedPos  = 0;
        long endPos     = 0;
        
        public int compareByStart(CacheSplit spt) {
            if (spt.startPos > startPos)
                return -1;
            else if (spt.startPos < startPos)
                return 1;
            else
                return 0;
        }
        
        @Override
        public int compareTo(Object another) {
            return compareByStart((CacheSplit) another);
        }
    }
}
