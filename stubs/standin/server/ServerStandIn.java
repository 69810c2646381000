// Stand-in for the app's server (a service with its own database, which the sources only call):
// a loopback HTTP server that keeps its records in memory. The records come from a JSON file that
// the run hands it, one array per kind of record ("users", "stories", "tracks", ...), standing for
// the server's database; Routes holds the rules of the paths that the app calls: which records a
// path reads, what it keeps, and the reply style that the app reads. Nothing is answered that the
// records don't hold; a path without a rule answers 404 with an empty body.
// Start: java -cp target/test-classes standin.server.ServerStandIn PORT RECORDS.json
// and name the address that it prints in the app's server setting (the system property vyou.server.url).
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.Json;

public class ServerStandIn implements HttpHandler {
    /** The stand-in of this class loader's tests (one per Robolectric sandbox, as the app's classes). */
    private static HttpServer shared;

    private HttpServer server;
    private final Map<String, Object> db;
    private final Map<String, Object> sessions = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Routes routes;
    /** Prints each request and its status (the command line's stand-in, or -Dstandin.server.log=true). */
    private boolean log = Boolean.getBoolean("standin.server.log");

    @SuppressWarnings("unchecked")
    private ServerStandIn(String records) {
        db = (Map<String, Object>) Json.parse(records);
        routes = new Routes(this);
    }

    /** A stand-in on the port (0: a free one) of the loopback address, with the records of the file. */
    public static ServerStandIn start(int port, Path records) throws IOException {
        ServerStandIn s = new ServerStandIn(Files.readString(records));
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    /**
     * For tests: the one address that this class loader's tests use, answered from here on by a
     * stand-in with these records (JSON text). The app builds its URLs once, when their classes
     * load, so every test class that the class loader runs must find the server at the same address.
     */
    public static synchronized ServerStandIn shared(String records) throws IOException {
        ServerStandIn s = new ServerStandIn(records);
        if (shared == null) {
            shared = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            shared.start();
        } else {
            shared.removeContext("/");
        }
        shared.createContext("/", s);
        s.server = shared;
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The records of a kind, as the server keeps them now. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> records(String kind) {
        return (List<Map<String, Object>>) db.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Each request so far, "METHOD /path BODY". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    Object setting(String name) {
        return db.get(name);
    }

    /** Opens a session for the user and gives its id, which the app sends back as its cookie. */
    String openSession(Map<String, Object> user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.get("id"));
        return id;
    }

    void closeSession(String id) {
        if (id != null) {
            sessions.remove(id);
        }
    }

    Object sessionUser(String id) {
        return id == null ? null : sessions.get(id);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        try {
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            c.query = form(ex.getRequestURI().getRawQuery());
            c.bytes = ex.getRequestBody().readAllBytes();
            c.text = new String(c.bytes, StandardCharsets.UTF_8);
            c.headers = ex.getRequestHeaders();
            c.range = ex.getRequestHeaders().getFirst("Range");
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null && cookie.contains("JSESSIONID=")) {
                c.session = cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0].trim();
            }
            String t = c.text.trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                c.body = Json.parse(t);
            } else if (!t.isEmpty()) {
                try {
                    c.body = form(t);
                } catch (IllegalArgumentException upload) {
                    // no form: a file's bytes (c.bytes)
                }
            }
            requests.add(c.method + " " + c.path + (c.text.isEmpty() ? "" : " " + c.text));
            Reply r;
            synchronized (this) {
                r = routes.answer(c);
            }
            if (r == null) {
                r = new Reply(404, null);
            }
            if (log) {
                System.out.println("server stand-in: " + c.method + " " + c.path + " -> " + r.status);
            }
            send(ex, r);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Reply(500, null));
        }
    }

    /** Sends the reply; "{server}" in its text stands for this server's address, as records name its files. */
    private void send(HttpExchange ex, Reply r) throws IOException {
        byte[] out = r.bytes != null ? r.bytes : r.body == null ? new byte[0] : r.body.replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.bytes != null ? "application/octet-stream" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    static Map<String, Object> form(String s) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (s != null) {
            for (String p : s.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(p.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    /** A request as the rules see it. */
    static final class Call {
        String method;
        String path;
        Map<String, Object> query;
        String text;
        /** The JSON body (map or list), or the form's fields. */
        Object body;
        String session;
        /** The Range header of a download, "bytes=FROM-TO". */
        String range;
        /** The parts of the path that the rule's pattern marks with {}. */
        List<String> args = new ArrayList<>();
        /** The body as it came (a file's upload), and the request's headers. */
        byte[] bytes;
        com.sun.net.httpserver.Headers headers;
    }

    /** An answer: a status and a JSON body, or the bytes of a file. */
    static final class Reply {
        final int status;
        final String body;
        final byte[] bytes;

        Reply(int status, String body) {
            this(status, body, null);
        }

        Reply(int status, String body, byte[] bytes) {
            this.status = status;
            this.body = body;
            this.bytes = bytes;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: ServerStandIn PORT RECORDS.json");
            System.exit(2);
        }
        ServerStandIn s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        s.log = true;
        System.out.println("server stand-in at " + s.url());
    }
}
