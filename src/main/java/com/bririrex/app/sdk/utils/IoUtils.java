/*
 * Every method goes through closeSilently, which ignores null and closes anything Closeable,
 * including RandomAccessFile and Socket.
 */
package com.bririrex.app.sdk.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;

/**
 * Closing streams, files and sockets without the caller handling failures: a failure to close is
 * only logged.
 */
public class IoUtils {
    private static final String TAG = "IoUtils";

    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            VLog.w(TAG, e);
        }
    }

    public static void closeRandomAccessFile(RandomAccessFile file) {
        closeSilently(file);
    }

    public static void closeSocket(Socket socket) {
        closeSilently(socket);
    }
}
