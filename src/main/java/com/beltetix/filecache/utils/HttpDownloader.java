/*
 * Downloads a URL to a local file with HttpURLConnection and reports progress to a
 * DownloadProgressListener. downloadFile opens the connection and rejects a non-positive content
 * length. Otherwise copyStream copies the body in buffer-sized chunks and reports the byte count
 * at most once per update interval. The code copyStream returns decides which callback fires:
 * stopped (4100), finished (0), or error, which is followed by an IOException. Once the length
 * check passes, the streams and the connection are closed in the finally block whatever the
 * outcome.
 */
package com.beltetix.filecache.utils;

import android.net.Uri;
import android.util.Log;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 30000;
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 30000;

    public static final int NORMAL_MODE = 2;
    /**
     * In this mode downloadFile uses a buffer 100 times larger than in NORMAL_MODE.
     */
    public static final int HIGHT_MODE = 1;
    public static final long DEFAULT_HTTP_READ_SHLEEP_TIME = 10;

    public String downedFile;

    public int bandwidthMode = NORMAL_MODE;
    protected final int connectTimeout;
    protected final int readTimeout;

    private int updateInterval = 100;
    private boolean throttle = false;

    /**
     * Any exception from either call is ignored, so closing never throws.
     */
    private static void closeConnection(HttpURLConnection conn){
        try{
            conn.getResponseCode();
        }catch(Exception e){

        }
        try{
            conn.disconnect();
        }catch(Exception e){

        }
    }
    protected HttpURLConnection openConnection(String urlStr) {
        try {
            /*
                一些空格或则其他符号的编码，主要是汉字、韩文等特殊的编码
            */
            String encodeUrl = Uri.encode(urlStr, "@#&=*+-_.,:!?()/~'%");
            URL url = new URL(encodeUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(HttpDownloader.DEFAULT_HTTP_CONNECT_TIMEOUT);
            conn.setReadTimeout(HttpDownloader.DEFAULT_HTTP_READ_TIMEOUT);
            conn.setRequestProperty("Accept-Encoding", "");

            return conn;
        } catch (Throwable t) {
            // Passes checked exceptions such as IOException out without declaring them.
            throw HttpDownloader.<RuntimeException>sneakyThrow(t);
        }
    }

    public HttpDownloader() {
        this(false, 100);
    }

    public HttpDownloader(boolean throttle, int updateInterval) {
        this.connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
        this.readTimeout = DEFAULT_HTTP_READ_TIMEOUT;

        this.throttle = throttle;

        // Clamped to 10..500 and stored as progressSteps, which scales the progress value. With
        // 100 it is a percentage: 500 of 2000 bytes gives 25.
        if(updateInterval > 500)
            updateInterval = 500;
        if (updateInterval < 10)
            updateInterval = 10;

        this.progressSteps = updateInterval;
    }

    private int progressSteps = 100;

    public void downloadFile(String fileUrl, File destFile,
                             DownloadProgressListener callback, boolean needLargeBuffer) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection urlConnection = null;

        // This gives 8 KiB normally and 800 KiB in HIGHT_MODE; needLargeBuffer doubles these to 16
        // KiB and 1600 KiB.
        int bufferSize = 8 * 1024;
        if(HttpDownloader.HIGHT_MODE == bandwidthMode) {
            bufferSize = 100 * 8 * 1024;
        }

        if (needLargeBuffer) {
            bufferSize *= 2;
        }

        int errorCode;
        if(!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        urlConnection = openConnection(fileUrl);
        int contentLength = urlConnection.getContentLength();
        Log.v("HttpDownloader", fileUrl + "::content Length--:"+contentLength);
        // getContentLength gives -1 when the length is unknown. Such responses fail here before
        // any stream is opened: onDownError fires, then an IOException is thrown.
        if(contentLength <= 0){
            closeConnection(urlConnection);
            if(callback != null)
                callback.onDownError(new Exception("the content Length is null. contentLength:" + contentLength));
            throw new IOException("the content Length is null" + contentLength);
        }
        try {
            in = new BufferedInputStream(urlConnection.getInputStream(), bufferSize);
            if(callback != null)
                callback.onStart(contentLength);

            out = new BufferedOutputStream(new FileOutputStream(destFile), bufferSize);
            errorCode = copyStream(in, out, contentLength, bufferSize, callback);
            // The output is closed before the callbacks, so onFinish sees a complete file.
            // closeSilently ignores the second close in finally.
            Utils.closeSilently(out);
            Utils.closeSilently(in);

            // 4100: stopped by the listener
            if( errorCode == 4100){
                callback.onStopped(fileUrl);
            }else if( errorCode == 0 ){
                if(callback != null)
                    callback.onFinish(destFile.getCanonicalPath());
            }else{
                if(callback != null)
                    callback.onDownError(new Exception("the download size is not equal contentLength:" +
                            contentLength + " errorCode:" + errorCode));
                throw new IOException("the download size is not equal contentLength:"+contentLength);
            }
        } finally {
            Utils.closeSilently(out);
            Utils.closeSilently(in);
            HttpDownloader.closeConnection(urlConnection);
        }
    }

    private int copyStream(InputStream in, OutputStream out, int contentLength, int bufferSize, DownloadProgressListener callback)
            throws IOException {

        byte[] buffer = new byte[bufferSize];

        long lastUpdated = System.currentTimeMillis();
        int allCount = 0;
        int count = 0;
        int lastProgress = -1;

        while (true) {
            // When throttle is false and updateInterval has passed since the last report, each
            // read is preceded by a 10 ms sleep.
            if (! throttle && System.currentTimeMillis() - lastUpdated >= updateInterval) {
                try {
                    Thread.sleep(DEFAULT_HTTP_READ_SHLEEP_TIME);
                } catch (Exception ee) {
                }
            }

            count = in.read(buffer, 0, bufferSize);
            if( count == -1){
                break;//end of stream
            }
            allCount += count;
            out.write(buffer, 0, count);
            // The listener is called only when the interval has passed and the scaled progress
            // value has changed. If onDownloadSize returns true, copying stops and 4100 is
            // returned.
            if (System.currentTimeMillis() - lastUpdated >= updateInterval) {
                lastUpdated = System.currentTimeMillis();
                if (callback != null) {
                    int p = (contentLength <= 0) ? 0 : allCount * progressSteps / contentLength;
                    if (p != lastProgress) {
                        lastProgress = p;
                        if(callback.onDownloadSize(allCount)){
                            return 4100;
                        }
                    }
                }
                Log.v("HttpDownloader","contentLength:"+contentLength + "allCount:" + allCount+ " count:" + count );
            }
        }

        // A shortfall of one byte still counts as success. With contentLength 1000, 999 bytes
        // returns 0 and 998 returns 4097; extra bytes are not checked.
        if (allCount + 1 < contentLength) {
            Log.v("HttpDownloader","contentLength:"+contentLength + "allCount:" + allCount);
            // downloaded size does not match the content length
            return 4097;
        }
        return 0;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
