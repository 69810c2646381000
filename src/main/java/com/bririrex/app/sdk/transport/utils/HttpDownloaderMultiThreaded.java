/*
 * Downloads one HTTP resource into a target file by splitting it into byte ranges fetched in
 * parallel. A probe request with a Range header learns the content length and whether the server
 * answers 206. get() then starts one DownloadThread per range, each writing its own temp file and
 * retrying on failure, plus a monitor thread. The threads share downloadedBytes, activeThreads,
 * partFailed, status and the lock object. get() waits on the lock until the monitor sees no active
 * threads or a part reports a manual stop, then merges the temp files in part order into the
 * target.
 */
package com.bririrex.app.sdk.transport.utils;

import android.os.SystemClock;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpDownloaderMultiThreaded{
    /**
     * Fetches one inclusive byte range into its own temp file, making up to five attempts.
     */
    class DownloadThread extends VRunnable {
        private int partIndex;
        private int start;
        private int end;
        private OutputStream output;

        public DownloadThread(int partIndex, int start, int end) {
            super("DownloadThread");
            this.partIndex = partIndex;
            this.start = start;
            this.end = end;
            // Counted here rather than in vrun so the count is already nonzero when
            // startDownloadMonitor begins polling; otherwise the monitor could see zero and wake
            // get() before any part ran.
            activeThreads.incrementAndGet();
        }

        /**
         * Downloads part of the file.
         */
        public boolean downloadPart() {
            try {
                HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                // The range end is inclusive. For contentLength 100 and 8 parts, partSize is 12,
                // so part 0 asks for bytes=0-11 and the last part asks for bytes=84-99.
                uc.setRequestProperty("Range", String.format(Locale.ENGLISH, "bytes=%d-%d", start, end));
                uc.setConnectTimeout(TIME_OUT);
                uc.setReadTimeout(TIME_OUT);
                uc.connect();

                int partSize = uc.getHeaderFieldInt("Content-Length", -1);
                VLog.v(TAG, "start:" + start + " end:" + end + " partSize:" + partSize);
                // The server must return exactly the requested count, e.g. 12 bytes for 0-11; a
                // missing header (-1) or a full-body reply fails the attempt.
                if (partSize != (end - start + 1)) {
                    return false;
                }

                // The stream is opened once per part and kept across retries, so a retry appends
                // to the bytes already written.
                if (output == null) {
                    String tmpCachePath = VPlayerConfig.getTempCachePath()+ "tmp/";
                    output = new FileOutputStream(tmpCachePath + FileUtils.getFileName(targetFile.getAbsolutePath()) + "." + partIndex + ".tmp");
                }
                try (InputStream input = uc.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;

                    // Stops once the range is filled or the stream ends; a short body leaves start
                    // <= end.
                    while (start <= end && (bytesRead = input.read(buffer)) > 0) {
                        // The listener is polled once per buffer, so a stop takes effect within
                        // about 1 KB of reading.
                        if (listener != null && listener.isInterrupt()) {
                            // stopped by the listener
                            status = ErrCode.DOWN_MANUAL_STOP;
                            uc.disconnect();
                            IoUtils.closeSilently(output);
                            IoUtils.closeSilently(input);
                            // 异步通知下载结束
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                            return true;
                        }
                        // Advancing start makes the next attempt request only the remaining bytes,
                        // e.g. bytes=6-11 after 6 of 12 were read.
                        start += bytesRead;
                        downloadedBytes.addAndGet(bytesRead);
                        output.write(buffer, 0, bytesRead);
                        output.flush();
                    }
                    uc.disconnect();
                    // Only a fully received range counts as success; anything shorter falls
                    // through to return false and a retry.
                    if (start > end) {
                        IoUtils.closeSilently(output);
                        IoUtils.closeSilently(input);
                        return true;
                    }
                }
            } catch (SocketTimeoutException e) {
                VLog.v(TAG, "Part " + (partIndex + 1) + " Reading timeout.");
                return false;
            } catch (IOException e) {
                VLog.v(TAG, "Part " + (partIndex + 1) + " encountered error.");
                return false;
            }
            return false;
        }

        @Override
        public void vrun() {
            // Runs downloadPart up to five times with a one-second pause between attempts. After
            // the fifth failure it sets partFailed, and in every case it decrements activeThreads
            // so the monitor can finish.
            int retryCount = 0;
            while (true) { // try to redownload the part when it fails.
                if (downloadPart()) {
                    VLog.v(TAG, "* Downloaded part " + (partIndex + 1));
                    break;
                }
                if (++retryCount >= 5) {
                    partFailed = true;
                    break;
                }
                SystemClock.sleep(1000);
                VLog.v(TAG, "Retry to download part " + (partIndex + 1));
            }
            activeThreads.decrementAndGet();
        }
    }

    public static final String TAG = "HttpDownloaderMultiThreaded";
    /**
     * 10 MiB.
     */
    public static final int MIN_SIZE = 1024 * 1024 * 10;
    /**
     * Static, so the constructors that take threadNum and timeout change these values for every
     * instance.
     */
    public static int THREAD_NUM = 8;
    public static int TIME_OUT = 5000;

    private URL url;
    /** 目标文件. */
    private File targetFile;
    private DownloadProgressListener listener;

    /**
     * 下载主线程非线程受控唤醒锁对象
     */
    private Object lock = new Object();
    /**
     * Only compared against ErrCode.DOWN_MANUAL_STOP; it stays 0 otherwise.
     */
    private int status;
    /** Set when a part gave up after all its retries. */
    private volatile boolean partFailed;
    /** Set when merge could not copy every temp file. */
    private boolean mergeFailed;

    private AtomicInteger downloadedBytes = new AtomicInteger(0);
    // 线程执行中的数量
    private AtomicInteger activeThreads = new AtomicInteger(0);
    /**
     * THREAD_NUM + 1 boundaries; part i covers [partOffsets[i], partOffsets[i + 1]).
     */
    private int[] partOffsets;
    private boolean resumeSupported;
    private boolean multiThreaded = true;
    /** 下载文件大小. */
    private int contentLength = 0;

    /**
     * Download constructor.
     * @param url Url of the file.
     * @param targetPath The pathname of the file.
     */
    public HttpDownloaderMultiThreaded(String url, String targetPath) throws MalformedURLException {
        this.url = new URL(url);
        this.targetFile = new File(targetPath);
        // The shared temp directory must exist before any part opens its .tmp file.
        String tmpCachePath = VPlayerConfig.getTempCachePath()+ "tmp/";
        FileUtils.createIfNoExists(tmpCachePath);
    }

    /**
     * Download constructor.
     * @param url Url of the file.
     * @param targetPath The path of the file.
     * @param listener Progress listener.
     */
    public HttpDownloaderMultiThreaded(String url, String targetPath, DownloadProgressListener listener) throws MalformedURLException {
        this(url, targetPath);
        this.listener = listener;
    }

    /**
     * Download constructor.
     * @param url Url of the file.
     * @param targetPath The path of the file.
     * @param threadNum Number of threads.
     * @param timeout Socket timeout.
     */
    public HttpDownloaderMultiThreaded(String url, String targetPath, int threadNum, int timeout) throws MalformedURLException {
        this(url, targetPath);
        THREAD_NUM = threadNum;
        TIME_OUT = timeout;
    }

    /**
     * Download constructor.
     * @param url Url of the file.
     * @param targetPath The path of the file.
     * @param threadNum Number of threads.
     * @param timeout Socket timeout.
     * @param listener Progress listener.
     */
    public HttpDownloaderMultiThreaded(String url, String targetPath, int threadNum, int timeout, DownloadProgressListener listener) throws MalformedURLException {
        this(url, targetPath);
        THREAD_NUM = threadNum;
        TIME_OUT = timeout;
        this.listener = listener;
    }

    public static void main(String[] args) throws IOException {
        new HttpDownloaderMultiThreaded("http://mirrors.163.com/debian/ls-lR.gz", "D:/ls-lR.gz", 5, 5000).get();
    }

    /**
     * Turns a merge failure, which merge only records in mergeFailed, into an IOException.
     */
    public void cleanTempFile() throws IOException{
        merge();
        if (mergeFailed) {
            throw new IOException("Temp file merge failed.");
        }
        VLog.v(TAG, "* Temp file merged.");
    }

    public void get() throws IOException {
        long startTime = System.currentTimeMillis();

        // Also sets contentLength as a side effect, which the partitioning below depends on.
        this.resumeSupported = supportResumeDownload();
        // resumeSupported is only true if the server supports resume download and the network connection is OK.
        if (!resumeSupported || THREAD_NUM == 1 || contentLength < MIN_SIZE) {
            multiThreaded = false;
        }
        // 通知外部下载开始
        if (listener != null) {
            listener.onStart(contentLength);
        }

        partOffsets = new int[THREAD_NUM + 1];
        // Integer division; the remainder goes to the last part through the final boundary.
        int partSize = contentLength / THREAD_NUM;
        for (int i = 0; i < THREAD_NUM; i++) {
            partOffsets[i] = partSize * i;
        }
        partOffsets[THREAD_NUM] = contentLength;

        for (int i = 0; i < THREAD_NUM; i++) {
            // Subtracting 1 converts the exclusive next offset into the inclusive range end.
            new DownloadThread(i, partOffsets[i], partOffsets[i + 1] - 1).start();
        }

        startDownloadMonitor();

        try {
            synchronized (lock) {
                // Woken either by the monitor once activeThreads reaches zero or by a part that
                // saw a manual stop.
                lock.wait();
            }
        } catch (InterruptedException e) {
            System.err.println("Download interrupted.");
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Download interrupted.");
        }
        // When not stopped the temp files are merged only if every part finished.
        if (status == ErrCode.DOWN_MANUAL_STOP) {
            if (listener != null) {
                listener.onStopped(url.getPath());
            }
        } else {
            if (partFailed) {
                throw new IOException("Some parts failed to download.");
            }
            long totalTime = System.currentTimeMillis() - startTime;
            VLog.v(TAG, "* File successfully downloaded.");
            // Bytes per millisecond roughly equals KB per second; 5,000,000 bytes in 2,000 ms
            // gives 2500.
            VLog.v(TAG, String.format("* Time used: %.3f s, Average speed: %d KB/s", ((double) totalTime) / 1000, downloadedBytes.get() / totalTime));
            cleanTempFile();
            // 通知外部下载完成
            if(listener != null) {
                listener.onFinish(targetFile.getCanonicalPath());
            }
        }
    }

    /**
     * Copies temp files 0 to THREAD_NUM - 1 in order, so the target bytes follow partOffsets. Each
     * temp file is deleted after it is copied. A listener stop returns early without setting
     * mergeFailed, and any IOException sets it.
     */
    public void merge() {
        mergeFailed = false;
        OutputStream output = null;
        InputStream input = null;
        try {
            // Truncates any existing target before the parts are appended.
            output = new FileOutputStream(targetFile);

            byte[] buffer = new byte[1024];
            int bytesRead;

            for (int i = 0; i < THREAD_NUM; i++) {
                String tmpCachePath = VPlayerConfig.getTempCachePath()+"tmp/";
                String fileName = tmpCachePath + FileUtils.getFileName(targetFile.getAbsolutePath()) + "." + i + ".tmp";
                input = new FileInputStream(fileName);
                while ((bytesRead = input.read(buffer)) != -1) {
                    if (listener != null && listener.isInterrupt()) {
                        return;
                    }
                    output.write(buffer, 0, bytesRead);
                }
                IoUtils.closeSilently(input);
                FileUtils.deleteFile(fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            mergeFailed = true;
        } finally {
            IoUtils.closeSilently(output);
            IoUtils.closeSilently(input);
        }
    }

    /**
     * 监听下载过程
     */
    public void startDownloadMonitor() {
        // Reports the byte count once a second; do-while guarantees at least one report, and an
        // interrupted sleep is ignored. Notifies the lock when no part thread remains.
        new VRunnable("startDownloadMonitor") {
            @Override
            public void vrun() {
                int downloadedBytesInt = 0;
                do {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    downloadedBytesInt = downloadedBytes.get();
                    if(listener != null && !listener.isInterrupt()) {
                        listener.onDownloadSize(downloadedBytesInt);
                    }
                } while (activeThreads.get() != 0);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        }.start();
    }

    /**
     * Requests bytes=0-; a 206 reply means the server honours ranges. Only ConnectException is
     * turned into false, and other IOExceptions reach the caller. getContentLength yields -1 when
     * the length is unknown.
     */
    public boolean supportResumeDownload() throws IOException {
        HttpURLConnection uc = (HttpURLConnection) this.url.openConnection();
        uc.setRequestProperty("Range", "bytes=0-");
        try {
            uc.connect();
            contentLength = uc.getContentLength();
            int responseCode = uc.getResponseCode();
            uc.disconnect();
            if (responseCode == 206) {
                VLog.v(TAG, "* Support resume download");
                return true;
            } else {
                VLog.v(TAG, "* Doesn't support resume download");
                return false;
            }
        } catch (ConnectException e) {
            VLog.v(TAG, "Retry to connect due to connection problem.");
            return false;
        }
    }
}
