/*
 * Runs a local HTTP proxy on the loopback address that serves a video to a player from a file
 * being filled by a download loader. The constructor picks the cache file, gets the loader and
 * starts a listener thread that hands each accepted connection to a SocketHandler on a cached
 * thread pool. Each handler reads the request line plus its Range and User-Agent headers, waits
 * for the loader to know the file size, and rewrites the loader's stored response header to fit
 * the requested start offset. It then streams the cache file from that offset, waiting whenever
 * the loader has not yet written the bytes it needs. The running flag is shared by the listener
 * and every handler. stop() clears it, closes all sockets and then tells the loader to stop, using
 * the save flags set by stopAndSave or playStopAndSave.
 */
package com.bririrex.app.sdk.player.proxy;

import android.text.TextUtils;

import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.MD5Utils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpRequest;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHttpRequest;

/**
 * http服务
 * 
 */
public class HttpServer implements IHttpServer {
    private static final String        LOG_TAG              = HttpServer.class
                                                                    .getSimpleName();

    // 服务监听端口
    private int                        serverPort;
    // 远程端地址
    private String                     url;
    // 缓存文件下载器
    private FileBlockDownloadLoader    downloadLoader;
    // 是否停止时缓存文件
    private boolean                    saveOnStop;
    // 播放停止状态
    private boolean                    playStopped;
    // 是否运行标志
    private boolean                    running              = false;
    // 客户端集合
    private List                       socketHandlers       = Collections
                                                                    .synchronizedList(new ArrayList());
    // 线程池
    private final ExecutorService      threadPool           = Executors
                                                                    .newCachedThreadPool();
    // 服务端Socket
    private ServerSocket               serverSocket;
    // 侦听线程
    private Thread                     listenerThread       = null;
    // 缓存文件路径
    private String                     cacheFilePath;
    // 回调接口
    private HttpServerCallBack         callBack             = null;
    // 下载停止位置
    private long                       stopPosition         = -1;
    // 只能一个socket连接
    private boolean                    oneSocketResponse    = false;

    /**
     * Handed to the download loader in the constructor; the server code here makes no calls on it
     * itself.
     */
    public interface HttpServerCallBack {
        public void notifyMessage(String msg);

        public void onError();

        public void onNetError();
    }

    /**
     * 构造
     * 
     * @param url
     */
    public HttpServer(String url, HttpServerCallBack st) {
        VLog.i(LOG_TAG, "create HttpServier from url : " + url);
        // Must be true before the listener thread starts, or its accept loop would exit at once.
        this.running = true;
        this.url = url;
        this.callBack = st;
        // 创建临时目录
        FileUtils.createIfNoExists(VPlayerConfig.getTempCachePath() + "tmp/");
        // 文件名使用视频名称MD5
        this.cacheFilePath = VPlayerConfig.getTempCachePath() + "tmp/"
                + MD5Utils.md5hash(url);
        // The cache name is the MD5 of the URL, so the same URL always maps to the same file under
        // the tmp directory.
        this.downloadLoader = FileBlockDownloadLoader.getInstance(url,
                cacheFilePath, this.callBack);
        try {
            // 使用动态端口
            this.serverSocket = new ServerSocket(this.serverPort, 0,
                    InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }));
            // accept() throws a timeout every 2 seconds; the empty catch swallows it so the loop
            // can recheck running. After stop() closes the server socket, accept fails the same
            // way and the loop ends.
            this.serverSocket.setSoTimeout(2000);
            // 记录实际分配的端口
            this.serverPort = this.serverSocket.getLocalPort();
            this.listenerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (HttpServer.this.running) {
                        try {
                            Socket socket = HttpServer.this.serverSocket
                                    .accept();
                            // socket为空,则连接异常
                            if (socket == null)
                                continue;
                            VLog.v(LOG_TAG, "isOneSocketRespones:"
                                    + oneSocketResponse + " mSocketRespones:"
                                    + socketHandlers.size());
                            // In one-socket mode a new connection is skipped while any handler is
                            // listed. Handlers leave the list only when stop() clears it, so in
                            // that mode only the first accepted connection is ever served.
                            if (!(oneSocketResponse && !socketHandlers.isEmpty())) {
                                SocketHandler handler = new SocketHandler(socket);
                                // Listing the handler before it runs lets stop() close its socket
                                // even while it is blocked waiting for data.
                                HttpServer.this.socketHandlers.add(handler);
                                HttpServer.this.threadPool.execute(handler);
                            }
                        } catch (IOException e) {
                        }
                    }
                }

            }, "thread-httpserver-listener");
            this.listenerThread.start();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bririrex.app.sdk.player.proxy.IHttpServer#addProxyDownListener(com.bririrex
     * .app.sdk.player.proxy.HttpServer.ProxyDownListener)
     */
    @Override
    public void addProxyDownListener(ProxyDownListener listener) {
        // Does nothing if the loader is null; otherwise the listener gets the loader's download
        // events.
        if (this.downloadLoader != null)
            downloadLoader.setProxyDownListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bririrex.app.sdk.player.proxy.IHttpServer#getPort()
     */
    @Override
    public int getPort() {
        return this.serverPort;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bririrex.app.sdk.player.proxy.IHttpServer#playStopAndSave(long)
     */
    @Override
    public void playStopAndSave(long stopPos) {
        // Unlike stopAndSave, this also marks playback as stopped; both flags and the position
        // reach the loader through stop().
        this.saveOnStop = true;
        this.playStopped = true;
        this.stopPosition = stopPos;
        this.stop();
    }

    /**
     * Checked on each accept, so it only affects connections accepted after the call.
     */
    public void setOneSocketRespones() {
        this.oneSocketResponse = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bririrex.app.sdk.player.proxy.IHttpServer#setPlayStopSave(boolean)
     */
    @Override
    public void setPlayStopSave(boolean en) {
        if (this.downloadLoader != null)
            this.downloadLoader.setPlayStopSava(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bririrex.app.sdk.player.proxy.IHttpServer#stop()
     */
    @Override
    public void stop() {
        VLog.v(LOG_TAG, "stop start");
        long st = System.currentTimeMillis();
        // Clearing the flag first ends the listener loop and the wait and copy loops in every
        // handler.
        this.running = false;
        // 执行线程停止
        synchronized (this.socketHandlers) {
            // Iterating a synchronized list requires holding its lock, which the enclosing block
            // does; otherwise a concurrent add from the listener could break the iteration.
            for (SocketHandler handler : (List<SocketHandler>) this.socketHandlers) {
                if (handler == null)
                    continue;
                try {
                    handler.socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.socketHandlers.clear();
        }
        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The loader is stopped last, after no socket can still read from it. A plain stop()
        // passes false, -1 and false unless a save method set them first.
        this.downloadLoader.stopDownload(saveOnStop, stopPosition, playStopped);
        long et = System.currentTimeMillis();
        VLog.v(LOG_TAG, "stop use time : " + String.valueOf((et - st)));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bririrex.app.sdk.player.proxy.IHttpServer#stopAndSave(long)
     */
    @Override
    public void stopAndSave(long stopPos) {
        // Leaves playStopped unchanged, unlike playStopAndSave.
        this.saveOnStop = true;
        this.stopPosition = stopPos;
        this.stop();
    }

    /**
     * 
     * 请求处理类。
     * 
     */
    class SocketHandler implements Runnable {
        // 保存接收Socket请求信息
        private Socket     socket;
        // 保存解析的HttpRequest请求
        private HttpRequest request;
        // 保存读取文件开始位置
        private long       rangeStart       = 0;
        // 写入输出流的长度
        private long       writtenBytes     = 0;

        public SocketHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            // Each connection serves one request; writeResponse closes the socket when it
            // finishes.
            request = readRequest(socket);
            // 返回的HttpRequrest为空,不进行后续响应处理
            if (request != null) {
                writeResponse(socket);
            }
        }

        /**
         * 描述：同步读取Socket请求，得到HttpRequest请求对象。
         * 
         * @param socket
         * @return
         */
        private HttpRequest readRequest(Socket socket) {
            HttpRequest request = null;
            InputStream is;
            String firstLine = null;
            String rangeLine = null;
            String userAgent = null;
            boolean range = false;
            boolean ua = false;
            try {
                is = socket.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is), 1024);
                firstLine = reader.readLine();
                VLog.v(LOG_TAG, "=============readRequest start==============");
                String line = "";
                // Reads header lines until both wanted headers are found, a blank or null line
                // ends the header block, or no more input is buffered. Other headers are read and
                // dropped.
                do {
                    line = reader.readLine();
                    VLog.v(LOG_TAG,line);
                    // The name match is case-insensitive. Seven characters is the length of
                    // "range: ", so the value after the name is kept.
                    if(line != null && line.toLowerCase().startsWith("range: ")) {
                        rangeLine = line.substring(7);
                        range = true;
                    }
                    
                    if(line != null && line.toLowerCase().startsWith("user-agent: ")) {
                        userAgent = line.substring(12);
                        ua = true;
                    }
                } while(!(range && ua) && !TextUtils.isEmpty(line) && reader.ready());
                VLog.v(LOG_TAG, "=============readRequest  end==============");
            } catch (IOException e1) {
                // 读socket异常,返回null的HttpRequest
                return null;
            }

            // A null first line means the client closed before sending a request, so no response
            // is written.
            if (null == firstLine) {
                return null;
            }
            StringTokenizer st = new StringTokenizer(firstLine);
            String method = "";
            String uri = " ";

            if (st.hasMoreElements()) {
                method = st.nextToken();
            }
            if (st.hasMoreElements()) {
                uri = st.nextToken();
            }

            VLog.v(LOG_TAG, "readRequest method:" + method + " uri:" + uri + " firstLine:" + firstLine);
            // Drops the leading slash of the path. If the request line had no URI, the default " "
            // becomes an empty string.
            uri = uri.substring(1);
            String comStr = uri;

            request = new BasicHttpRequest(method, comStr, new ProtocolVersion("HTTP", 1, 1));
            if (rangeLine != null) {
                request.addHeader("Range", rangeLine);
                // Skips the 6 characters of "bytes=" and reads up to the dash. For example,
                // "bytes=200-499" gives 200; with no dash the rest of the value is parsed. A value
                // not in this form throws NumberFormatException from inside run().
                rangeStart = Long.parseLong(rangeLine.substring(6,
                        rangeLine.contains("-") ? rangeLine.indexOf('-')
                                : rangeLine.length()));
            }

            if (userAgent != null) {
                request.addHeader("User-Agent", userAgent);
            }

            return request;
        }

        /**
         * 描述：非同步响应Http请求处理
         * 
         * @param socket
         */
        private void writeResponse(Socket socket) {
            // Polls every 400 ms until the loader reports a file size of 0 or more, or until
            // stop() clears running.
            OutputStream output = null;
            RandomAccessFile raf = null;
            // 等待文件准备好
            while (running && downloadLoader.getFileSize() < 0) {
                try {
                    VLog.v(LOG_TAG, "loader file is not create wait 100ms");
                    Thread.sleep(400L);
                } catch (InterruptedException e) {
                    VLog.e(LOG_TAG, e);
                }
            }
            // The header is built from the response header stored in the loader, changed line by
            // line for this request's offset.
            StringBuffer header = new StringBuffer();
            String temps[] = downloadLoader.buffer.toString().split("\n");
            for (String temp : temps) {
                if (this.rangeStart != 0) {
                    if (temp.contains("Content-Range")) {
                        // For example, with rangeStart 200, "Content-Range: bytes 0-999/1000"
                        // becomes "bytes 200-999/1000".
                        temp = temp.replace("0-", this.rangeStart + "-");
                    } else if (temp.contains("Content-Length")) {
                        // Keeps the first 15 characters, "Content-Length:", and appends the
                        // remaining size with no space. A 1000-byte file read from 200 gives
                        // "Content-Length:800".
                        temp = temp.substring(0, 15)
                                + String.valueOf(downloadLoader
                                        .getFileSize() - this.rangeStart);
                    }
                }
                // Any close value in the Connection header is turned into keep-alive, whatever the
                // offset.
                if (temp.contains("Connection")) {
                    temp = temp.replace("close", "keep-alive").replace("Close",
                            "keep-alive");
                }

                header.append(temp).append("\n");
            }
            // The extra newline adds the blank line that ends the HTTP header block.
            String responeMsg = header.append("\n").toString();
            VLog.v(LOG_TAG,
                    "=================respone header start========================");
            VLog.v(LOG_TAG, responeMsg);
            VLog.v(LOG_TAG,
                    "=================respone header end========================");

            try {
                // The socket may already be closed by stop() during the wait above.
                if (socket.isClosed())
                    return;
                output = socket.getOutputStream();
                // 写http响应
                byte[] buffer = responeMsg.toString().getBytes();
                output.write(buffer, 0, buffer.length);
                output.flush();

                // Data is copied in 64 KB chunks, and the same size is passed to the loader's
                // availability check.
                byte[] buff = new byte[64 * 1024];
                int len;
                // 打开本地缓存文件
                raf = new RandomAccessFile(cacheFilePath, "rw");
                // 定位到请求的开始位置
                raf.seek(rangeStart);
                while (running) {
                    // Before each read, asks the loader whether the chunk at rangeStart plus
                    // writtenBytes is in the local file, sleeping 100 ms between checks.
                    while (running
                            && !downloadLoader.isExistLocalFileDate(rangeStart,
                                    writtenBytes, buff.length)) {
                        try {
                            VLog.v(LOG_TAG, "no data to read wait 100ms,range="
                                    + rangeStart + ",write=" + writtenBytes);
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            VLog.e(LOG_TAG, e);
                        }
                    }
                    // The file is opened "rw" but only read here; a return of -1 means the end of
                    // the file was reached.
                    len = raf.read(buff, 0, buff.length);
                    // 读流结束,退出
                    if (len <= -1 || socket.isOutputShutdown() || socket.isClosed()) {
                        VLog.v(LOG_TAG, " range : " + this.rangeStart + ",write file end : "
                                + this.writtenBytes);
                        break;
                    }
                    output.write(buff, 0, len);
                    output.flush();
                    writtenBytes += len;
                }
            } catch (IOException e) {
                VLog.e(LOG_TAG, "IOException in socket range : " + this.rangeStart + ",write=" + writtenBytes);
                VLog.e(LOG_TAG, e);
            } finally {
                // Closes the stream, the socket and the file in that order; an exception from one
                // close skips the closes after it.
                try {
                    if (output != null) {
                        output.close();
                    }

                    if (socket != null) {
                        socket.close();
                    }

                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException ioe) {
                    VLog.e(LOG_TAG, ioe);
                }
            }
        }
    }

    /**
     * Passed to the download loader through addProxyDownListener, which reports the download
     * start, progress, error, finish and cancel for a URL.
     */
    public interface ProxyDownListener {
        public void onStart(String url, long totalFileSize);

        public void onDownError(String url);

        public void onFinish(String url, String filePath, boolean isComplete);

        public void onDownloadProgressChanged(String url, long downloadSize);

        public void onCanceled(String url);
    }
}
