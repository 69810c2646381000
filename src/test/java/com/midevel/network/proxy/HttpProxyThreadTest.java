/*
 * Serves a 2000-byte file from a local JDK HttpServer that answers every request with 200 and the
 * whole body. It then starts an HttpProxyThread for a part that covers bytes 1000 to 1999 and
 * checks that what reached the cache matches the file at the same offsets. The callback copies
 * each chunk to the part's current position and counts it in down; onEnd and onError both release
 * the latch, so a failed download still ends the wait; isStop asks the part whether it is
 * finished.
 */
package com.midevel.network.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A download of the playback proxy (a part of a camera's recording, as the player reads it
 * through ProxyFile) takes only the bytes that start at the part's place in the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpProxyThreadTest {

    /** A server that ignores Range answers 200 with the file from its first byte. */
    @Test
    public void aResumedPartTakesNoBodyThatStartsAtTheFilesFirstByte() throws Exception {
        final byte[] file = new byte[2000];
        for (int i = 0; i < file.length; i++) {
            // Gives each offset its own recognisable value: byte 1000 holds 1000 % 251 = 247, so a
            // body written from its first byte at offset 1000 would put 0 where 247 belongs.
            file[i] = (byte) (i % 251);
        }
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/N20240101120000_B.MP4", ex -> {
            // The handler never reads the request's headers, so any Range asked for still gets
            // status 200 and all 2000 bytes.
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
        });
        server.start();
        try {
            // the cache holds the file's first 1000 bytes: the part goes on from there
            final ProxyPart part = new ProxyPart(1000, 1999);
            final byte[] cache = new byte[file.length];
            final CountDownLatch ended = new CountDownLatch(1);
            ProxyFile.DownCallback callback = new ProxyFile.DownCallback() {
                @Override
                public void onStart(ProxyPart p) {
                }

                @Override
                public void onDown(ProxyPart p, byte[] data, int len) {
                    // as ProxyFile keeps it: at the part's place, up to its end
                    int n = (int) Math.min(len, p.end + 1 - p.getPosition());
                    System.arraycopy(data, 0, cache, (int) p.getPosition(), n);
                    p.down += n;
                }

                @Override
                public void onEnd(ProxyPart p) {
                    ended.countDown();
                }

                @Override
                public void onError(ProxyPart p, Throwable e) {
                    ended.countDown();
                }

                @Override
                public boolean isStop(ProxyPart p) {
                    return p.isFinished();
                }
            };
            // Nothing else is called on the object, so the test relies on the constructor alone to
            // start the download.
            new HttpProxyThread("http://127.0.0.1:" + server.getAddress().getPort() + "/N20240101120000_B.MP4", part, callback);
            assertTrue("the download never ended", ended.await(10, TimeUnit.SECONDS));
            // Compares only the range the part took, from its start up to its current position.
            for (long i = part.start; i < part.getPosition(); i++) {
                assertEquals("byte " + i + " of the cache", file[(int) i], cache[(int) i]);
            }
        } finally {
            // In finally, so the server's port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
