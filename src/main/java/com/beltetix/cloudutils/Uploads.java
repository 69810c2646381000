package com.beltetix.cloudutils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an upload's bytes to the request, reporting progress; false when the listener cancels
 * (its onLoad answers true).
 */
final class Uploads {
    private Uploads() {
    }

    static boolean copy(InputStream in, OutputStream out, LoadInfo info, OnLoadListener listener) throws IOException {
        byte[] buf = new byte[64 * 1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            info.loadSize += n;
            if (listener != null && listener.onLoad(info, info.length, info.loadSize)) {
                return false;
            }
        }
        out.flush();
        return true;
    }
}
