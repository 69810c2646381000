/*
 * Runs TcpTransport against a ServerSocket on loopback that plays the device, in one test whose
 * order matters. start must fail before init; then init with the socket's port and start, accept
 * the connection, push bytes from the device to the app, send bytes from the app to the device,
 * and close from the device side. The handler's raw handleData gathers bytes under a lock and
 * releases one latch when the buffer ends in a closing brace and a NUL. handleDataException
 * records the code and releases the second latch.
 */
package com.bririrex.app.sdk.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.impl.tcp.TcpTransport;
import com.bririrex.app.sdk.transport.model.AsynRspMsg;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.transport.model.SendMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device's long connection (quick messages, live data) over loopback: what the device writes
 * reaches the data handler, what the app sends reaches the device, and the device closing the
 * connection is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TcpTransportLoopbackTest {

    @Test
    public void dataBothWaysAndEndOfConnection() throws Exception {
        // Port 0 lets the system pick a free port, which the transport learns from getLocalPort.
        ServerSocket device = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        // A one-element array lets the anonymous handler store the code. The latch's await orders
        // that write before the test reads it.
        final int[] exception = {0};
        final CountDownLatch ended = new CountDownLatch(1);
        final CountDownLatch gotMail = new CountDownLatch(1);
        TcpTransport transport = new TcpTransport();
        transport.setDataHandler(new IDataHandler() {
            @Override
            public void handleData(byte[] data, int length) {
                // Data may come in several pieces, so the end marker is tested on everything
                // gathered so far, not on a single piece.
                synchronized (received) {
                    received.write(data, 0, length);
                    if (received.toString().endsWith("}\0")) {
                        gotMail.countDown();
                    }
                }
            }

            @Override
            public void handleData(AsynRspMsg rspMsg) {
            }

            @Override
            public void handleDataException(int code) {
                exception[0] = code;
                ended.countDown();
            }
        });
        transport.enblaeUio(false);
        try {
            transport.start();
            fail("start before init");
        } catch (TransportUnInitiallizedException expected) {
        }
        transport.init(new ConnInfo("127.0.0.1", device.getLocalPort()));
        transport.start();
        assertTrue(transport.isRunning());

        Socket s = device.accept();
        OutputStream out = s.getOutputStream();
        // Two NUL-terminated JSON messages go out in one write. The assertion below expects them
        // passed on byte for byte, terminators included.
        out.write("{\"msgid\":\"a\"}\0{\"msgid\":\"b\"}\0".getBytes(StandardCharsets.UTF_8));
        out.flush();
        assertTrue(gotMail.await(5, TimeUnit.SECONDS));
        assertEquals("{\"msgid\":\"a\"}\0{\"msgid\":\"b\"}\0", received.toString());

        transport.send(new SendMsg(InetAddress.getByName("127.0.0.1"), device.getLocalPort(), "ping"));
        InputStream in = s.getInputStream();
        byte[] buf = new byte[4];
        int got = 0;
        // read may return fewer bytes than asked for, so it loops until all four have come.
        while (got < 4) {
            got += in.read(buf, got, 4 - got);
        }
        assertEquals("ping", new String(buf, StandardCharsets.UTF_8));

        // Closing the device side ends the transport's read. This is reported as
        // ErrCode.AV_TCP_END, and isRunning turns false.
        s.close();
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertEquals(ErrCode.AV_TCP_END, exception[0]);
        assertFalse(transport.isRunning());
        device.close();
    }
}
