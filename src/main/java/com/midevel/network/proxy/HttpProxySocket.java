/*
 * Serves one client connection accepted by HttpProxyServer. run waits briefly, parses the request
 * line and headers into a task name, a byte range, a keep-alive flag and an ICY metadata value,
 * then finds the task in the handler and passes that range to its ProxyFile. ProxyFile answers
 * through readCallback, which writes the head and body to the socket and reports through isStop
 * once the socket, the handler or the task has gone away. stop closes the connection in run's
 * finally block whatever happened before.
 */
package com.midevel.network.proxy;

import android.text.TextUtils;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * 文件代理task 主要处理客户端文件请求任务
 */
class HttpProxySocket implements Runnable {
    private static final String TAG = "HttpProxySocket";
    private InputStream input;
    private OutputStream output;
    private ProxyTask task = null;
    private Socket socket = null;
    private HttpProxyServer.ProxyHandler proxy = null;
    private String name;
    /**
     * Requested byte range; end stays -1 when there is no Range header or it is open-ended, e.g.
     * bytes=500- gives start 500 and end -1.
     */
    private long start = 0;
    private long end = -1;
    private boolean isRange = false;
    private boolean isKeeplive = true;
    private int icyMetadataNumber;// icy-metadata ICY元数据
    /**
     * Set when a write to the client fails, which makes isStop report true from then on.
     */
    private boolean isSockError = false;

    HttpProxySocket(HttpProxyServer.ProxyHandler proxy, Socket socket) {
        this.proxy = proxy;
        this.socket = socket;
    }

    private boolean readRequest() {
        StringBuilder headinfo = new StringBuilder();
        try {
            input = socket.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(input), 1024);
            // If the first readLine returns null, it is retried every 50 ms until about 500 ms
            // have passed.
            String str = reader.readLine();
            long startms = System.currentTimeMillis();
            while (str == null && System.currentTimeMillis() - startms < 500) {
                sleep(50);
                str = reader.readLine();
            }
            if (str != null) {
                headinfo.append(str).append("\n");
            }
            String temp;
            // Headers are read only while the reader reports input ready, and reading stops at the
            // blank line ending the head; each line is lowercased, so the checks below match
            // lowercase names and values are lowercase too.
            while (reader.ready() && !TextUtils.isEmpty(temp = reader.readLine().toLowerCase())) {
                if (str == null) {
                    headinfo.append(temp).append("\n");
                    str = temp;
                }
                headinfo.append(temp).append("\n");
                temp = temp.toLowerCase();
                try {
                    // Range: bytes=100-199 gives start 100 and end 199, while bytes=0- leaves end
                    // at -1; an unparsable number throws and is logged by the catch below.
                    if (temp.startsWith("range: ")) {// Range: bytes=0-
                        isRange = true;
                        String[] saRange = temp.split("=")[1].split("-");
                        start = Integer.parseInt(saRange[0]);
                        if (saRange.length == 2 && !TextUtils.isEmpty(saRange[1])) {
                            end = Integer.parseInt(saRange[1]);
                        }
                        continue;
                    }
                    if (temp.startsWith("connection: close")) {
                        isKeeplive = false;
                        continue;
                    }
                    if (temp.startsWith("referer:")) {
                        String[] saRange = temp.split("/");
                        name = saRange[saRange.length - 1].trim();
                        continue;
                    }
                    if (temp.startsWith("icy-metadata:")) {
                        try {
                            icyMetadataNumber = Integer.parseInt(temp.replace("icy-metadata:", "").trim());
                        } catch (Exception e) {
                        }
                        continue;
                    }
                } catch (Exception e) {
                    VLog.e(TAG, "[readRequest] parse range error: " + temp, e);
                }
            }
            // Without a referer the name is the request path minus its leading slash, e.g. GET
            // /abc HTTP/1.1 gives abc.
            if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(str)) {
                StringTokenizer st = new StringTokenizer(str);
                st.nextToken();     // skip over the method, which should be "GET"

                String uri = st.nextToken();
                name = uri.substring(1);
            }
            VLog.i(TAG, toString());
            VLog.v(TAG, "[readRequest] headinfo: " + headinfo);
            // Success only means a task name was found; a request without one is not served.
            return !TextUtils.isEmpty(name);
        } catch (IOException ex) {
            VLog.e(TAG, "[readRequest] headinfo parse io error.", ex);
            VLog.i(TAG, toString());
            VLog.v(TAG, "[readRequest] headinfo: " + headinfo);
        } catch (Throwable ex) {
            VLog.i(TAG, toString());
            VLog.v(TAG, "[readRequest] headinfo: " + headinfo);
        }
        return !TextUtils.isEmpty(name);
    }

    @Override
    public void run() {
        try {
            sleep(40);
            if (proxy.isRunning() && readRequest()) {
                // An unknown name leaves the client with no response at all; the socket is simply
                // closed in finally.
                task = proxy.getProxyInfo(name);
                if (task != null) {
                    output = socket.getOutputStream();
                    // The parsed range and readCallback are handed to the task's ProxyFile, which
                    // writes the response through the callback.
                    task.getProxyFile().readData(start, end, this.readCallback);
                }
            }
            // Eviction runs after requests with no explicit end, such as no Range header or
            // bytes=N-, including those where no task was found.
            if (end < 0) {
                proxy.cleanTasks();//清理
            }
        } catch (Exception e) {
            VLog.e(TAG, "[run] : ", e);
        } finally {
            stop();
        }
    }

    /**
     * Runs from run's finally even when setup failed early, so streams may still be null when they
     * reach IoUtils; clearing the fields drops references to the handler and task.
     */
    public void stop() {
        IoUtils.closeSilently(input);
        IoUtils.closeSilently(output);
        IoUtils.closeSocket(socket);
        this.socket = null;
        this.proxy = null;
        this.task = null;
        this.input = null;
        this.output = null;
    }


    ProxyFile.ReadCallback readCallback = new ProxyFile.ReadCallback() {
        // A failed write sets isSockError, so isStop turns true and a reader checking it can end;
        // onHead and onRead ignore the returned flag.
        private boolean tryWriteOut(byte[] data, int len, boolean flush) {
            try {
                output.write(data, 0, len);
                if (flush) {
                    output.flush();
                }
            } catch (Exception e) {
                VLog.i(TAG, HttpProxySocket.this.toString() + " isStop:" + isStop() + " e.msg:" + e.getMessage());
                isSockError = true;
                if (!isStop()) {
                    VLog.e(TAG, HttpProxySocket.this.toString(), e);
                }
                return false;
            }
            return true;
        }

        @Override
        public boolean isRange() {
            return isRange;
        }

        @Override
        public boolean isKeeplive() {
            return isKeeplive;
        }

        @Override
        public boolean isStop() {
            // True once a write has failed, the socket is closed, shut for output or not
            // connected, the handler has stopped, or the task was marked invalid by cleanTasks or
            // stop.
            return isSockError || socket.isClosed() || socket.isOutputShutdown() || !proxy.isRunning() || !socket.isConnected()
                    || (task != null && !task.isValid());
        }

        @Override
        public void onHead(long count, String head) {
            VLog.v(TAG, "[ReadCallback] onHead:\n " + head);
            // Flushed at once so the client receives the response head before any body bytes.
            tryWriteOut(head.getBytes(), head.length(), true);
        }

        @Override
        public void onRead(byte[] data, int byteCount) {
            // Body chunks are written without a flush of their own.
            tryWriteOut(data, byteCount, false);
        }

        @Override
        public int getMetadata() {
            // Value of the icy-metadata request header, 0 when it was absent or unparsable.
            return icyMetadataNumber;
        }
    };

    @Override
    public String toString() {
        return "HttpProxySocket{" +
                "name='" + name + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", isRange=" + isRange +
                ", isKeeplive=" + isKeeplive +
                ", isSockError=" + isSockError +
                '}';
    }

    /**
     * Ignores interruption; zero or negative times return at once.
     */
    private void sleep(long time) {
        if (time > 0) {
            try {
                Thread.sleep(time);
            } catch (Exception e) {
            }
        }
    }
}
