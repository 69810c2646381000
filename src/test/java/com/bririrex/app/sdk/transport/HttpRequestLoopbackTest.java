/*
 * Runs a one-thread HTTP server on a free loopback port. It records each request's first line,
 * Cookie header and body, and answers with whatever reply and code the test has set. The test
 * sends HttpRequest calls to it and parses the answers into JsonRspMsg with VYRawRspHandler. The
 * volatile fields are shared: the server thread writes them before replying and the test thread
 * reads them after it has the reply. A test must set reply before its first request, since the
 * server encodes it on every connection. @Before opens the socket and @After closes it, which ends
 * the accept loop.
 */
package com.bririrex.app.sdk.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.transport.listener.OnHttpRequestCreateListener;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.phraser.VYRawRspHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A server request as the app's DAOs make it, answered over loopback by a server the test opens,
 * and the parsing of the reply that the handlers rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestLoopbackTest {
    private ServerSocket server;
    private Thread serverThread;
    /**
     * These fields are written on the server thread and read on the test thread, and each keeps
     * only the latest request.
     */
    private volatile String requestLine;
    private volatile String cookie;
    private volatile String body;
    private volatile String reply;
    /**
     * The status code to send back is 200 unless a test sets another before its request.
     */
    private volatile int replyCode = 200;

    @Before
    public void open() throws Exception {
        server = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        serverThread = new Thread(() -> {
            // close in @After closes the socket, which makes accept throw and this check end the
            // loop.
            while (!server.isClosed()) {
                // try-with-resources closes each connection after its one reply, which matches the
                // Connection: close header sent back.
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    requestLine = in.readLine();
                    int length = 0;
                    String line;
                    // Headers end at the first empty line. Only Content-Length and Cookie are
                    // kept, matched without regard to case.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        String lower = line.toLowerCase();
                        if (lower.startsWith("content-length:")) {
                            // 15 is the length of "content-length:" and 7 the length of "cookie:",
                            // so substring keeps just the value.
                            length = Integer.parseInt(line.substring(15).trim());
                        } else if (lower.startsWith("cookie:")) {
                            cookie = line.substring(7).trim();
                        }
                    }
                    // Reads Content-Length chars in a loop, since one read may return fewer. A GET
                    // without a length reads nothing, so body becomes empty. Counting chars as
                    // bytes only holds for ASCII bodies such as those sent here.
                    char[] buf = new char[length];
                    int got = 0;
                    while (got < length) {
                        int n = in.read(buf, got, length - got);
                        // If the stream ends early, reading stops and body keeps what arrived.
                        if (n < 0) break;
                        got += n;
                    }
                    body = new String(buf, 0, got);
                    // Content-Length is the UTF-8 byte count of reply, not its char count.
                    byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                    OutputStream os = s.getOutputStream();
                    // The exact length and Connection: close let the client know where the body
                    // ends.
                    os.write(("HTTP/1.1 " + replyCode + " X\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                            + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    os.write(out);
                    os.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        });
        serverThread.start();
    }

    @After
    public void close() throws Exception {
        // Closing makes accept throw and end the loop, and join waits up to 2 seconds for the
        // thread to finish.
        server.close();
        serverThread.join(2000);
    }

    private String url(String path) {
        // Uses the port the server was given, so every URL reaches this test's server.
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    @Test
    public void postIsSentAndItsReplyParsed() {
        // The reply has errcode 0 and a data object, which the parser maps to faultNo and
        // jsonRstData.
        reply = "{\"errcode\":0,\"data\":{\"nickname\":\"zhang\",\"level\":3}}";
        // The list is synchronized so that adds from the listener callbacks and the reads here do
        // not race.
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // The listener watches the /api/ prefix, and only requests under it are reported to it.
        HttpRequest.addOnHttpRequestCreateListener(new OnHttpRequestCreateListener(Collections.singletonList(url("/api/"))) {
            @Override
            public void onRequestCreate(int requestId, String url, String host) {
                seen.add("create " + url);
            }

            @Override
            public void onResponseCode(int requestId, String url, String host, int code, HttpURLConnection conn) {
                seen.add("code " + code);
            }

            @Override
            public void onResponseBody(int requestId, String url, String host, String body) {
                seen.add("body");
            }
        });

        // Content type and Cookie are set before send writes the body. code() then finishes the
        // exchange, and body() reads the reply.
        HttpRequest request = HttpRequest.post(url("/api/user"));
        request.contentType("application/json");
        request.header("Cookie", "sid=42");
        request.send("{\"id\":7}");
        int code = request.code();
        String rbody = request.body();

        assertEquals(200, code);
        assertEquals("POST /api/user HTTP/1.1", requestLine);
        assertEquals("sid=42", cookie);
        assertEquals("{\"id\":7}", body);
        // The one /api/ request gives three events, create, code and body, in that order.
        assertEquals(3, seen.size());
        assertEquals("create " + url("/api/user"), seen.get(0));
        assertEquals("code 200", seen.get(1));

        // phrase takes the raw body and the status code and returns a JsonRspMsg here.
        JsonRspMsg rsp = (JsonRspMsg) new VYRawRspHandler().phrase(rbody, code);
        assertEquals(0, rsp.faultNo);
        assertEquals("zhang", rsp.jsonRstData.optString("nickname"));
        assertEquals(3, rsp.jsonRstData.optInt("level"));

        // A request outside the listener's hosts is not shown to it.
        HttpRequest.get(url("/other?x=1")).code();
        assertEquals(3, seen.size());
        // /other is outside the prefix, so seen stays at 3, while the server still receives the
        // GET with its query.
        assertEquals("GET /other?x=1 HTTP/1.1", requestLine);
    }

    @Test
    public void errorReplyKeepsServersCodeAndQueryIsEncoded() {
        // The server answers 500 with an errcode body, and the parser must keep that errcode as
        // faultNo.
        replyCode = 500;
        reply = "{\"errcode\":1996488773}";
        // LinkedHashMap keeps pcode before name, and the expected query string relies on that
        // order.
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();
        params.put("pcode", "0x3001");
        params.put("name", "a b&c");
        HttpRequest request = HttpRequest.get(HttpRequest.append(url("/term"), params));
        int code = request.code();
        JsonRspMsg rsp = (JsonRspMsg) new VYRawRspHandler().phrase(request.body(), code);

        // append form-encodes values: the space becomes + and & becomes %26, while 0x3001 passes
        // unchanged.
        assertEquals("GET /term?pcode=0x3001&name=a+b%26c HTTP/1.1", requestLine);
        assertEquals(500, code);
        assertEquals(1996488773, rsp.faultNo);
        // Even with a 500 status, jsonRstData holds the parsed body with its errcode.
        assertNotNull(rsp.jsonRstData);
        assertTrue(rsp.jsonRstData.has("errcode"));
    }
}
