/*
 * Performs one HTTP GET for a ProxyPart, entirely inside its constructor, in one of two modes.
 * With no callback it probes: no Range is sent, and the reported length, content type,
 * last-modified time and ETag are copied into the part, with part.end clamped to the length. With
 * a callback it requests the part's remaining range and, on an accepted status, hands the open
 * connection to DownloadReadDataTask on HttpProxyServer's executor, which streams the body to the
 * callback in 8 KB chunks. The callback gets onStart, then onDown per chunk, then onEnd or
 * onError.
 */
package com.midevel.network.proxy;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 文件下载辅助类 依赖于文件代理 task
 */
class HttpProxyThread {
    private final static String TAG = "HttpProxyThread";

    /**
     * The caller is blocked until the response headers arrive, with up to 60 seconds allowed for
     * connecting and 60 for reading.
     */
    HttpProxyThread(String url, ProxyPart part, final ProxyFile.DownCallback callback) {
        int responseCode = -9998;
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) requestUrl.openConnection();
            urlConnection.setConnectTimeout(1000 * 60);
            urlConnection.setReadTimeout(1000 * 60);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Connection", callback == null ? "Close" : "Keep-Alive");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setRequestProperty("User-Agent", "lavf/57.83.100");
            if (callback != null) {
                // Resumes after the bytes the part already holds, e.g. start 1000, down 500, end
                // 1999 sends bytes=1500-1999.
                urlConnection.setRequestProperty("Range", "bytes=" + (part.start + part.down) + "-" + part.end);
            }
            urlConnection.connect();
            responseCode = urlConnection.getResponseCode();
            Map<String, List<String>> mapHead = urlConnection.getHeaderFields();
            // Debug dump of the response headers; several values of one header are joined with " ,
            // ".
            StringBuilder header = new StringBuilder("request:responseCode" + responseCode + " " + part + "\n");
            for (Map.Entry<String, List<String>> entry : mapHead.entrySet()) {
                if (entry.getValue() == null || entry.getValue().isEmpty()) {
                    continue;
                }
                String value = null;
                for (String str : entry.getValue()) {
                    if (value == null) {
                        value = str;
                    } else {
                        value += " , " + str;
                    }
                }
                header.append(entry.getKey()).append(" == ").append(value).append("\n");
            }
            VLog.v(TAG, header.toString());
            if (callback != null) {
                // A 200 carries the whole resource from byte 0, so it is accepted only when the
                // requested range also began at 0; otherwise only 206 matches the range.
                if ((responseCode == HttpURLConnection.HTTP_OK && part.start + part.down == 0) ||
                        responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    part.loading = true;
                    callback.onStart(part);
                    // The connection is left open here and disconnected by the reader task when it
                    // finishes.
                    HttpProxyServer.executor.execute(new DownloadReadDataTask(urlConnection, part, callback));
                } else {
                    // Any other status drops the connection and reports the code to the callback
                    // as an IOException.
                    urlConnection.disconnect();
                    part.loading = false;
                    callback.onError(part, new IOException("responseCode:" + responseCode));
                }
            } else {
                // The probe accepts a 200, or a 206 when the part has no known total yet.
                if (responseCode == HttpURLConnection.HTTP_OK ||
                        (responseCode == HttpURLConnection.HTTP_PARTIAL && part.total <= 0)) {
                    // The Content-Length header is read as a long. When the length is unknown,
                    // total becomes -1 and end is left as it is.
                    long totalContent = readContentLength(urlConnection);
                    part.total = totalContent;
                    part.start = 0;
                    // e.g. Content-Length 4096 with end 5000 sets end to 4095; an end already
                    // inside the length, or an unknown length, leaves end unchanged.
                    if (totalContent >= 0 && part.end >= totalContent) {
                        part.end = totalContent - 1;
                    }
                    part.contentType=urlConnection.getContentType();
                    // getLastModified gives 0 when the header is missing, and getHeaderField gives
                    // null when there is no ETag.
                    part.lastActiveTimeMs=urlConnection.getLastModified();
                    part.fileName=urlConnection.getHeaderField("ETag");// RFC 2616 etag
                }
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            // In probe mode an error is only logged and no callback is told; in download mode the
            // part is marked idle and the error is reported.
            VLog.e(TAG, "responseCode:" + responseCode, e);
            if (callback != null) {
                part.loading = false;
                callback.onError(part, e);
            }
        }
    }

    /**
     * Returns -1 when the header is absent or is not a valid long.
     */
    private static long readContentLength(HttpURLConnection connection) {
        String value = connection.getHeaderField("Content-Length");
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    /**
     * Owns the connection once a range response is accepted and releases it in finally whatever
     * the outcome.
     */
    private static class DownloadReadDataTask implements Runnable {
        HttpURLConnection connection;
        ProxyFile.DownCallback callback;
        ProxyPart part;
        InputStream is;

        private DownloadReadDataTask(HttpURLConnection connection, ProxyPart part, ProxyFile.DownCallback callback) {
            this.connection = connection;
            this.part = part;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                long readLen = 0;
                byte[] buffer = new byte[8192];
                is = connection.getInputStream();
                // isStop is checked before each read, so a stop takes effect after the current
                // chunk; onEnd is called both at end of stream and after a stop.
                while (!callback.isStop(part)) {
                    readLen = is.read(buffer, 0, buffer.length);
                    if (readLen != -1) {
                        callback.onDown(part, buffer, (int) readLen);
                    } else {
                        break;
                    }
                }
                // loading is cleared before onEnd or onError so the callback already sees the part
                // as idle.
                part.loading = false;
                callback.onEnd(part);
            } catch (Throwable e) {
                part.loading = false;
                callback.onError(part, e);
            } finally {
                connection.disconnect();
                IoUtils.closeSilently(is);
                // Dropping the references keeps the finished task from holding the part or
                // callback.
                part = null;
                is = null;
                callback = null;
            }
        }
    }

}
