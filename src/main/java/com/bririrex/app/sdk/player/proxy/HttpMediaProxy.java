/*
 * Serves the player over plain HTTP on a loopback socket. init opens a server socket on a port the
 * system picks. start runs a daemon thread that accepts connections and hands each one to the pool
 * of HttpMediaFileCacheMgr. stop closes the socket and halts the current cache file's download.
 * For each connection, serve reads the request line and the Range header, maps the path to the
 * device's URL, gets the length with a HEAD request, writes the response header, and then lets the
 * CacheFile stream bytes from the asked offset. setCurrentDevIpAdress must be called before
 * requests can be answered; until then each request that has a request line gets 404.
 */
package com.bririrex.app.sdk.player.proxy;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A local HTTP server (127.0.0.1, a free port) that the playback player reads device files
 * through: a request for "/---NAME" is served from the file NAME of the current device, cached by
 * HttpMediaFileCacheMgr, from the offset that its Range header asks for.
 */
public class HttpMediaProxy {
    private static final String TAG = "HttpMediaProxy";
    public static final String PROXY_PREFIX = "---";

    private ServerSocket serverSocket;
    private Thread acceptThread;
    /**
     * Volatile because the accept thread reads it while start and stop write it from other
     * threads.
     */
    private volatile boolean running;
    /**
     * Volatile because pool threads read it in remoteUrl while the setter may run on any thread.
     */
    private volatile String devIp;

    public synchronized void init() {
        // The pool is set up before the early return, so calling init again still gets the pool
        // ready when the socket already exists.
        HttpMediaFileCacheMgr.getInstance().newThreadPool();
        if (serverSocket != null) {
            return;
        }
        try {
            // Port 0 lets the system choose a free port, which getServerPort reads back. A backlog
            // of 0 takes the default queue length.
            serverSocket = new ServerSocket(0, 0, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
            // accept wakes every 2 seconds, so the loop sees running turn false even when no
            // client connects.
            serverSocket.setSoTimeout(2000);
        } catch (IOException e) {
            VLog.e(TAG, "init", e);
            // Left null, so getServerPort reports 0 and start does nothing until init succeeds.
            serverSocket = null;
        }
    }

    public int getServerPort() {
        ServerSocket s = serverSocket;
        // The field is read into a local once, so the null check and getLocalPort see the same
        // socket even if stop clears the field between them.
        return s == null ? 0 : s.getLocalPort();
    }

    public void setCurrentDevIpAdress(String ip) {
        this.devIp = ip;
    }

    public synchronized void start() {
        // start needs the socket from init. stop sets it to null, so init must run again before
        // start can restart the proxy.
        if (serverSocket == null || running) {
            return;
        }
        running = true;
        final ServerSocket ss = serverSocket;
        acceptThread = new Thread("thread-media-proxy") {
            @Override
            public void run() {
                while (running) {
                    try {
                        final Socket socket = ss.accept();
                        // Asked for on every connection, as init does, so the pool exists before
                        // execute runs.
                        HttpMediaFileCacheMgr.getInstance().newThreadPool();
                        HttpMediaFileCacheMgr.getInstance().proxyThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (SocketTimeoutException e) {
                        // checks running again
                    } catch (IOException e) {
                        // Once stop has closed the socket, accept throws here; only failures that
                        // happen while still running are logged.
                        if (running) {
                            VLog.w(TAG, e);
                        }
                    }
                }
            }
        };
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public synchronized void stop() {
        // Cleared before the socket is closed, so the accept thread treats the resulting exception
        // as a shutdown and does not log it.
        running = false;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
        // Also ends the device download feeding the file being played, not only the listening
        // socket.
        CacheFile cur = HttpMediaFileCacheMgr.getInstance().getCurFile();
        if (cur != null) {
            cur.stopDownload();
        }
    }

    /** The device URL of a request path, null when it is not one of this proxy's. */
    String remoteUrl(String path) {
        if (path == null) {
            return null;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        // A path without the prefix, or no device address yet, gives null, and serve answers that
        // with 404.
        if (!p.startsWith(PROXY_PREFIX) || devIp == null) {
            return null;
        }
        return "http://" + devIp + "/" + p.substring(PROXY_PREFIX.length());
    }

    /** The first byte a Range header ("bytes=N-") asks for, 0 without one. */
    static long rangeStart(String range) {
        if (range == null) {
            return 0;
        }
        String r = range.trim().toLowerCase(Locale.US);
        if (!r.startsWith("bytes=")) {
            return 0;
        }
        // "bytes=500-999" gives "500". The suffix form "bytes=-200" gives an empty start, which
        // reads as 0.
        String start = r.substring(6).split("-", 2)[0].trim();
        try {
            // Digits that are not a number, such as "bytes=abc-", fall back to 0 as well.
            return start.isEmpty() ? 0 : Long.parseLong(start);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void serve(Socket socket) {
        try {
            // ISO-8859-1 maps each byte to one char, so the header bytes are read back unchanged.
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String first = reader.readLine();
            if (first == null) {
                IoUtils.closeSocket(socket);
                return;
            }
            String[] parts = first.split(" ");
            // From "GET /---clip.mp4 HTTP/1.1" the second token "/---clip.mp4" is the path; a line
            // with no space gives an empty path and so a 404.
            String path = parts.length > 1 ? parts[1] : "";
            String range = null;
            String line;
            // Headers end at the first empty line. Only Range is kept, and a later Range line
            // replaces an earlier one.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.US).startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            String url = remoteUrl(path);
            long size = url == null ? -1 : contentLength(url);
            OutputStream os = socket.getOutputStream();
            // A length of 0, a missing header (-1), or a failed HEAD request all give 404 with an
            // empty body.
            if (size <= 0) {
                os.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                os.flush();
                IoUtils.closeSocket(socket);
                return;
            }
            // Clamped to size so Content-Length is never negative. With size 1000 and
            // "bytes=400-", pos is 400, Content-Length is 600 and Content-Range is "bytes
            // 400-999/1000".
            long pos = Math.min(rangeStart(range), size);
            StringBuilder head = new StringBuilder();
            // Any Range header gives 206, even one that rangeStart read as 0.
            head.append(range == null ? "HTTP/1.1 200 OK\r\n" : "HTTP/1.1 206 Partial Content\r\n");
            head.append("Content-Type: video/mp4\r\n");
            head.append("Accept-Ranges: bytes\r\n");
            head.append("Content-Length: ").append(size - pos).append("\r\n");
            if (range != null) {
                head.append("Content-Range: bytes ").append(pos).append('-').append(size - 1).append('/').append(size).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            os.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            os.flush();
            // The header is written before any body bytes; startReadData then writes the file's
            // bytes from pos onward to the same socket.
            CacheFile file = HttpMediaFileCacheMgr.getInstance().getOrCreateCacheFile(url, size);
            if (file != null)
                file.startReadData(socket, pos);
        } catch (IOException e) {
            VLog.w(TAG, e);
        } finally {
            // Runs after startReadData returns or after any error, so each connection ends once
            // the body has been sent.
            IoUtils.closeSocket(socket);
        }
    }

    private static long contentLength(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 * 1024 = 10240 ms.
            conn.setConnectTimeout(10 * 1024);
            conn.setReadTimeout(10 * 1024);
            conn.setRequestMethod("HEAD");
            long len = conn.getContentLengthLong();
            // Any 2xx status returns the length; for example, 404 gives 4 and so -1. A 2xx status
            // without a Content-Length also gives -1 through getContentLengthLong.
            return conn.getResponseCode() / 100 == 2 ? len : -1;
        } catch (IOException e) {
            VLog.e(TAG, "contentLength " + url, e);
            return -1;
        } finally {
            if (conn != null) {
                // Releases the connection whether the request succeeded or threw.
                conn.disconnect();
            }
        }
    }
}
