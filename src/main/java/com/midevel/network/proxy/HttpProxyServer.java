/*
 * Runs a small HTTP server on the loopback address that hands out cache-backed local URLs for
 * remote resources. startProxy opens a server socket on a free port, builds a ProxyHandler for the
 * cache folder, and starts a thread that accepts connections and runs each one as an
 * HttpProxySocket on the shared executor. obtainProxyTask registers a URL with the handler, which
 * keys tasks by the MD5 hash of the URL and points each at a local URL and a file in the folder.
 * stopProxy marks the handler stopped, invalidates and forgets every task, wipes the folder and
 * closes the server socket, after which obtainProxyTask returns null until startProxy runs again.
 */
package com.midevel.network.proxy;

import android.text.TextUtils;

import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.MD5Utils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyServer {
    private static final String TAG = "HttpProxyServer";
    /**
     * Cached pool that runs both the per-connection HttpProxySocket jobs and the download readers
     * started by HttpProxyThread.
     */
    static ExecutorService executor = Executors.newCachedThreadPool();

    private static ServerSocket mServerSocket;
    private static ProxyHandler handler = null;

    private HttpProxyServer(){}


    /**
     * Returns null before the first startProxy; after stopProxy the handler is kept but its map is
     * empty, so the lookup yields null too.
     */
    public static ProxyTask getTaskByProxyname(String proxyName) {
        if (handler == null) {
            return null;
        }
        return handler.getProxyInfo(proxyName);
    }

    public synchronized static ProxyTask obtainProxyTask(String url) {
        if (handler == null || !handler.isRunning() || TextUtils.isEmpty(url)) {
            return null;
        }
        return handler.createProxyInfo(url);
    }

    public synchronized static void startProxy(String folder, int cacheSize) {
        if (handler != null && handler.isRunning()) {
            return;
        }
        try {
            InetAddress inetAddress = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            mServerSocket = new ServerSocket(0, 0, inetAddress);
            String FOLDER_URL = "http://127.0.0.1:" + mServerSocket.getLocalPort() + "/";
            handler = new ProxyHandler(folder, FOLDER_URL, cacheSize);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends once stopProxy clears the running flag; closing the server
                    // socket then makes the blocked accept throw, which is logged before the flag
                    // is checked again.
                    while (handler.isRunning()) {
                        try {
                            Socket socket = null;
                            socket = mServerSocket.accept();
                            // Rechecked after accept so a connection arriving during shutdown is
                            // not handed to the pool.
                            if (handler.isRunning() && socket != null) {
                                executor.execute(new HttpProxySocket(handler, socket));
                            }
                        } catch (Throwable e) {
                            VLog.e("HttpProxyServer", e);
                        }
                    }
                }
            }, "HttpProxyServer.Socket.accept").start();
        } catch (Throwable e) {
            // A failure while binding or building the handler is rolled back here; stopProxy does
            // nothing if no running handler was created.
            stopProxy();
            VLog.e("HttpProxyServer", e);
        }
    }

    public synchronized static void stopProxy() {
        if (handler == null || !handler.isRunning()) {
            return;
        }
        handler.stop();
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (Exception e) {
                VLog.e("HttpProxyServer", e);
            }
        }
    }

    /**
     * Task registry and cache folder for one server run; every read or change of proxyMap except
     * the first lookup in createProxyInfo is made while holding the map's own lock.
     */
    public static class ProxyHandler {
        private String folderPath;
        private int cacheNumber;
        private boolean isRunning;
        private String proxyUri;
        private HashMap<String, ProxyTask> proxyMap = new HashMap<>();

        private ProxyHandler(String folderPath, String proxyUri, int cacheNumber) {
            // Ensures a trailing slash so folderPath + proxyName lands inside the folder, e.g.
            // /cache becomes /cache/ and a task file /cache/<hash>.
            this.folderPath = folderPath.endsWith("/") ? folderPath : folderPath + "/";
            this.proxyUri = proxyUri;
            this.cacheNumber = cacheNumber;
            isRunning = true;
            // Each run starts from an empty folder: leftovers from an earlier run are deleted,
            // then the folder is recreated.
            FileUtils.DeleteFolder(folderPath, null);
            FileUtils.createIfNoExists(folderPath);
        }

        private ProxyTask createProxyInfo(String url) {
            // The same URL always hashes to the same name, so a repeated request re-enables the
            // existing task instead of adding a second one.
            String proxyName = MD5Utils.md5hash(url);
            ProxyTask proxyInfo = proxyMap.get(proxyName);
            if (proxyInfo != null) {
                proxyInfo.setEnable(true);
                return proxyInfo;
            }

            // Arguments are the original URL, the hash name, the local proxy URL and the cache
            // file path.
            proxyInfo = new ProxyTask(url, proxyName, proxyUri + proxyName, folderPath + proxyName);
            synchronized (proxyMap) {
                proxyMap.put(proxyName, proxyInfo);
                return proxyInfo;
            }
        }

        private void stop() {
            isRunning = false;
            synchronized (proxyMap) {
                for (ProxyTask entry : proxyMap.values()) {
                    entry.setValid(false);
                }
                proxyMap.clear();
                FileUtils.DeleteFolder(folderPath, null);//删除一级目录下所有
            }
        }

        /**
         * When the registry holds more than cacheNumber tasks, they are sorted by ProxyTask's
         * natural order and only the first cacheNumber - 1 are kept; every other task is removed,
         * invalidated and has its cache file deleted, e.g. cacheNumber 3 with 5 tasks keeps 2.
         */
        public void cleanTasks() {
            synchronized (proxyMap) {
                List<ProxyTask> removeList = new ArrayList(proxyMap.values());
                if (removeList.size() > cacheNumber) {
                    Collections.sort(removeList);//给List排序
                    List<ProxyTask> keepList = removeList.subList(0, cacheNumber - 1);
                    Iterator<Map.Entry<String, ProxyTask>> iterator = proxyMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        ProxyTask entry = iterator.next().getValue();
                        // keepList is a view of the copied list, not of the map, so removing
                        // entries through the map iterator does not disturb it.
                        if (!keepList.contains(entry)) {
                            iterator.remove();
                            entry.setValid(false);
                            FileUtils.deleteFile(entry.proxyFilePath);//删除文件
                        }
                    }
                }
            }
        }

        /**
         * Looks up the name FileUtils.getFileName returns for the argument; the map's keys are the
         * MD5 names created in createProxyInfo.
         */
        public ProxyTask getProxyInfo(String origUrl) {
            synchronized (proxyMap) {
                return proxyMap.get(FileUtils.getFileName(origUrl));
            }
        }
        public boolean isRunning(){
            return isRunning;
        }
    }
}
