/*
 * A stand-in for the car camera (a dash cam, a device), not the camera itself: one camera on a
 * loopback address that answers the app as shared/reference/camera.md tells, so that the app's
 * own code runs against it. It keeps state and makes up no answers:
 * - the DDP commands over HTTP on port 80 (/vcam/cmd.cgi?cmd=NAME, JSON body, reply
 *   {"errcode":0,"data":{...}}); a command it doesn't know answers {"errcode":0};
 * - its identity (uuid, MAC = the BSSID of its Wi-Fi, model, firmware version, serial number,
 *   SD card size) from its start options; the settings that API_GeneralQuery reads and
 *   API_GeneralSave writes;
 * - its SD card is a folder: record/ holds the loop recordings (the playback list), event/ the
 *   events and photos (the event list), grouped by the time in their names; a recording runs
 *   from the time in its name to the file's last change; files are fetched by GET /NAME with
 *   Content-Length, and NAME_T.jpg is the thumbnail beside a file (a photo is its own);
 *   APP_DeleteEvent deletes, API_MmcFormat empties the card and mails MSG_MMCWarning a second later;
 *   gps/ holds the GPS logs of the drives (NMEA text named TIME_SECONDS.gpx), which
 *   API_GpsFileListReq lists;
 * - firmware: API_UpdFileMd5 names the file and its md5, POST /UploadFile brings it; a file whose
 *   md5 matches and whose first line is "version=V" makes V the version that API_GetBaseInfo
 *   reports from then on;
 * - mail ({"msgid":..., "data":"<json>"}) goes to the app's connections on TCP 8888, NUL after
 *   each, or waits for the next heartbeat (API_GetMailboxData, data.msg);
 * - live frames on TCP 8889, each with the app's header (0A 0B 0C, type 0 for a key frame, length
 *   big-endian), cut from the H.264 or HEVC stream file given as frames=FILE, 25 a second;
 * - its snapshot button (capture(), or "capture" on the command line) copies still=FILE into
 *   event/ and mails MSG_CameraCaptureDone;
 * - its parking events (parking=JSON, the list as APP_ParkingEventListReq gives it: type 13 a knock
 *   with its picture's name and place, 14 a low battery, each with its time), which
 *   APP_ParkingEventListClear clears once the app has read them;
 * - as a 4G camera (simccid=ICCID, which API_GetCamSimState reports) given a broker
 *   (broker=tcp://USER:PASSWORD@HOST:PORT), it joins it and answers the app's MQTT commands (Remote).
 * Start: java -cp target/test-classes standin.camera.CameraStandIn ADDRESS FOLDER [key=value ...]
 * (keys: uuid mac model version sn ssid password sdcapacity (KB; 0 no card, -1 damaged) sdbrand
 * preview_mode frames still simccid broker parking; any other key is a setting). Ports 80, 8888 and 8889 are the app's.
 */
package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Json;

public class CameraStandIn {
    private static final Pattern TIME = Pattern.compile("(\\d{14})");
    private static final String[] IDENTITY_KEYS = {"uuid", "mac", "model", "version", "sn", "ssid", "password",
            "sdcapacity", "sdbrand", "preview_mode", "frames", "still", "simccid", "broker", "parking"};
    /** The settings that a new camera, or a reset one, has. */
    private static final Object[] FACTORY = {"video_codec", "h264", "video_duration", 10L, "auto_upload", "off",
            "emervideo_upload", "off", "image_quality", "high", "record_resolution", "1080P_1440P", "record_split_time", 1L,
            "anti_fog", 0L, "wdr_enable", "on", "display_mode", 0L, "ldc_switch", "on", "osd_switch", "on",
            "osd_speedswitch", "off", "vertical_mirror", "off", "horizontal_mirror", "off", "speaker_turn", 2L,
            "mic_switch", "on", "start_sound_switch", "on", "event_before_time", 10L, "event_after_time", 10L,
            "gsensor_mode", 2L, "parking_mode_switch", "off", "timelapse_rec_switch", "off",
            "delay_poweroff_time", 60L, "bat_gwakeup_switch", "on", "parking_status", "normal",
            "parking_power_mgr", 24L, "power_guard_value", "mid", "default_user", "", "quick_report", "off",
            "record_status", "on"};

    public final String address;
    public final File folder;
    /** uuid, mac, model, version, sn, ssid, password, sdcapacity, sdbrand, preview_mode, frames, still */
    public final Map<String, String> identity = new LinkedHashMap<>();
    public final Map<String, Object> settings = new LinkedHashMap<>();
    /** Every command received, in order, as "NAME BODY", and each file fetched, as "GET NAME" */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** The bytes of the frames sent on 8889 */
    public final java.util.concurrent.atomic.AtomicLong frameBytes = new java.util.concurrent.atomic.AtomicLong();
    private final List<String> mailbox = new ArrayList<>();
    /** The parking events that the camera keeps until the app has read them */
    private final List<Object> parking = new ArrayList<>();
    private final List<Socket> mailClients = new CopyOnWriteArrayList<>();
    private final List<Socket> frameClients = new CopyOnWriteArrayList<>();
    private final Map<String, String> options = new LinkedHashMap<>();
    private HttpServer http;
    private final java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newCachedThreadPool();
    private ServerSocket mailServer;
    private ServerSocket frameServer;
    private String firmwareName;
    private String firmwareMd5;
    private volatile boolean running;
    private Remote remote;

    private CameraStandIn(String address, File folder, String... keyValues) {
        this.address = address;
        this.folder = folder;
        for (String kv : keyValues) {
            int eq = kv.indexOf('=');
            options.put(kv.substring(0, eq), kv.substring(eq + 1));
        }
        String mac = opt("mac", "00:11:22:33:44:55");
        String[] defaults = {mac.replace(":", ""), mac, "CAM-1", "v2.2.0.3", "SN" + mac.replace(":", ""),
                "CARDV_" + mac.substring(mac.length() - 5).replace(":", ""), "12345678", "32000000", "SanDisk", "0", "", "", "", "", "[]"};
        for (int k = 0; k < IDENTITY_KEYS.length; k++) {
            identity.put(IDENTITY_KEYS[k], opt(IDENTITY_KEYS[k], defaults[k]));
        }
        factoryReset();
        parking.addAll((List<?>) Json.parse(identity.get("parking")));
    }

    private String opt(String key, String dft) {
        String v = options.get(key);
        return v == null ? dft : v;
    }

    private void factoryReset() {
        settings.clear();
        for (int k = 0; k < FACTORY.length; k += 2) {
            settings.put((String) FACTORY[k], FACTORY[k + 1]);
        }
        for (Map.Entry<String, String> o : options.entrySet()) {
            if (!identity.containsKey(o.getKey())) {
                settings.put(o.getKey(), o.getValue().matches("-?\\d+") ? (Object) Long.valueOf(o.getValue()) : o.getValue());
            }
        }
    }

    /** Starts a camera on the address (its ports 80, 8888 and 8889) with the folder as its SD card. */
    public static CameraStandIn start(String address, File folder, String... keyValues) throws IOException {
        CameraStandIn cam = new CameraStandIn(address, folder, keyValues);
        new File(folder, "record").mkdirs();
        new File(folder, "event").mkdirs();
        new File(folder, "gps").mkdirs();
        InetAddress ip = InetAddress.getByName(address);
        cam.running = true;
        try {
            cam.mailServer = new ServerSocket(8888, 50, ip);
            cam.frameServer = new ServerSocket(8889, 50, ip);
            cam.http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        } catch (IOException e) {
            cam.stop();
            throw e;
        }
        cam.http.createContext("/", cam::handle);
        cam.http.setExecutor(cam.pool);
        cam.http.start();
        cam.accept(cam.mailServer, cam.mailClients, null);
        cam.accept(cam.frameServer, cam.frameClients, cam::sendFrames);
        if (!cam.identity.get("simccid").isEmpty() && !cam.identity.get("broker").isEmpty()) {
            try {
                cam.remote = Remote.join(cam);
            } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
                cam.stop();
                throw new IOException("the camera didn't join the broker", e);
            }
        }
        return cam;
    }

    /** The camera is switched off: its ports close and its connections drop. */
    public void stop() {
        running = false;
        if (remote != null) remote.leave();
        if (http != null) http.stop(0);
        pool.shutdownNow();
        for (java.io.Closeable c : new java.io.Closeable[] {mailServer, frameServer}) {
            try {
                if (c != null) c.close();
            } catch (IOException ignored) {
            }
        }
        for (Socket s : mailClients) close(s);
        for (Socket s : frameClients) close(s);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private interface Client {
        void serve(Socket s) throws Exception;
    }

    private void accept(ServerSocket server, List<Socket> clients, Client client) {
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    Socket s = server.accept();
                    clients.add(s);
                    new Thread(() -> {
                        try {
                            if (client != null) {
                                client.serve(s);
                            } else {
                                while (s.getInputStream().read() >= 0) { /* the app sends nothing that matters */ }
                            }
                        } catch (Exception ignored) {
                        } finally {
                            clients.remove(s);
                            close(s);
                        }
                    }, "camera-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "camera-accept-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    // ---- HTTP: commands, files, firmware

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/vcam/cmd.cgi")) {
                String query = ex.getRequestURI().getQuery();
                String name = query == null ? "" : query.replaceFirst("^.*?cmd=([^&]*).*$", "$1").trim();
                String text = new String(body, StandardCharsets.UTF_8);
                commands.add(name + " " + text);
                Map<String, Object> reply;
                synchronized (this) {
                    reply = command(name, Json.object(text));
                }
                byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            } else if (path.equals("/UploadFile") && "POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(upload(ex.getRequestHeaders().getFirst("Content-Type"), body) ? 200 : 400, -1);
            } else {
                sendFile(ex, path.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> ok(Object data) {
        return data == null ? Json.of("errcode", 0L) : Json.of("errcode", 0L, "data", data);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> command(String name, Map<String, Object> body) throws Exception {
        switch (name) {
            case "API_RequestSessionID":
                return ok(Json.of("acSessionId", UUID.randomUUID().toString()));
            case "query_devinfo":
                return ok(Json.of("mfr", "standin", "type", 1L, "model", identity.get("model")));
            case "API_GetBaseInfo":
                return ok(baseInfo());
            case "API_GetCamSimState":
                return ok(Json.of("simccid", identity.get("simccid")));
            case "APP_AvCapReq":
                return ok(Json.of("aud_pt", "AAC", "bs_bitrat", 4096L, "bs_frmrate", 25L, "bs_pixel", "1920x1080",
                        "aud_samplerate", 16000L));
            case "API_GeneralQuery": {
                List<Object> ints = new ArrayList<>();
                List<Object> strings = new ArrayList<>();
                List<Object> keys = (List<Object>) body.getOrDefault("array", new ArrayList<>());
                for (Object key : keys) {
                    Object v = settings.get(key);
                    if (v != null) (v instanceof Number ? ints : strings).add(Json.of("key", key, "value", v));
                }
                return ok(Json.of("int_params", ints, "string_params", strings));
            }
            case "API_GeneralSave":
                for (String list : new String[] {"int_params", "string_params"}) {
                    for (Object o : (List<Object>) body.getOrDefault(list, new ArrayList<>())) {
                        Map<String, Object> kv = (Map<String, Object>) o;
                        settings.put((String) kv.get("key"), kv.get("value"));
                    }
                }
                return ok(null);
            case "API_ResetCfg":
                factoryReset();
                return ok(null);
            case "API_GetMailboxData": {
                List<Object> msg = new ArrayList<>();
                for (String m : mailbox) msg.add(Json.parse(m));
                mailbox.clear();
                return ok(Json.of("msg", msg));
            }
            case "API_Get_PageFileListStatus":
                return ok(Json.of("page_status", "off", "filenum", (long) files("record").size()));
            case "APP_PlaybackListReq":
            case "APP_PlaybackPageListReq": {
                List<File> records = files("record");
                int from = ((Number) body.getOrDefault("startnum", 0L)).intValue();
                int to = Math.min(records.size(), ((Number) body.getOrDefault("endnum", (long) records.size())).intValue());
                List<Object> list = new ArrayList<>();
                for (File f : records.subList(Math.min(from, to), to)) {
                    list.add(Json.of("name", f.getName(), "starttime", String.valueOf(start(f)),
                            "endtime", String.valueOf(end(f)), "size", f.length(), "matchval", 0L));
                }
                return ok(Json.of("file", list));
            }
            case "APP_ParkingEventListReq":
                return ok(Json.of("event", new ArrayList<>(parking)));
            case "APP_ParkingEventListClear":
                parking.clear();
                return ok(null);
            case "APP_EventListReq":
                return ok(Json.of("event", new ArrayList<>(events().values())));
            case "API_GpsFileListReq": {
                List<Object> list = new ArrayList<>();
                for (File f : files("gps")) list.add(Json.of("name", f.getName()));
                return ok(Json.of("file", list));
            }
            case "API_GetStorageInfo":
                return ok(storage());
            case "APP_DeleteEvent":
                for (Object n : (List<Object>) body.getOrDefault("file", new ArrayList<>())) {
                    File f = find((String) n);
                    if (f != null) {
                        f.delete();
                        new File(f.getPath() + "_T.jpg").delete();
                    }
                }
                return ok(null);
            case "API_MmcFormat":
                for (String sub : new String[] {"record", "event", "gps"}) {
                    for (File f : new File(folder, sub).listFiles()) f.delete();
                }
                // the card is formatted after the command is answered; the mail tells when
                pool.execute(() -> {
                    sleep(1000);
                    mail("MSG_MMCWarning", Json.of("error", 5L));
                });
                return ok(null);
            case "API_UpdFileMd5":
                firmwareName = (String) body.get("filename");
                firmwareMd5 = (String) body.get("md5");
                return ok(null);
            default:
                return ok(null);
        }
    }

    private Map<String, Object> baseInfo() {
        long capacity = Long.parseLong(identity.get("sdcapacity"));
        return Json.of("uuid", identity.get("uuid"), "macaddr", identity.get("mac"), "model", identity.get("model"),
                "version", identity.get("version"), "sn", identity.get("sn"), "nickname", identity.get("ssid"),
                "password", identity.get("password"), "sdcapacity", capacity, "sdspare", spare(capacity),
                "sdbrand", identity.get("sdbrand"), "preview_mode", Long.valueOf(identity.get("preview_mode")));
    }

    private long spare(long capacity) {
        return capacity <= 0 ? 0 : Math.max(0, capacity - kb("record") - kb("event"));
    }

    private Map<String, Object> storage() {
        long capacity = Long.parseLong(identity.get("sdcapacity"));
        long g = 0;
        for (String key : events().keySet()) if (key.startsWith("G")) g++;
        return Json.of("sdcapacity", capacity, "sdspare", spare(capacity), "playback_size", kb("record"),
                "stmsize", kb("event"), "n_num", events().size() - g, "g_num", g,
                "cycle_record_space", Math.max(0, capacity - kb("event")));
    }

    private long kb(String sub) {
        long bytes = 0;
        for (File f : files(sub)) bytes += f.length();
        return (bytes + 1023) / 1024;
    }

    /** The files of record/ or event/ by name, thumbnails left out. */
    private List<File> files(String sub) {
        File[] all = new File(folder, sub).listFiles();
        List<File> list = new ArrayList<>();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) if (f.isFile() && !f.getName().endsWith("_T.jpg")) list.add(f);
        }
        return list;
    }

    /** The file a name fetches: on the card, or a thumbnail beside it. */
    private File find(String name) {
        if (name.isEmpty() || name.contains("..") || name.contains("/")) return null;
        for (String sub : new String[] {"record", "event", "gps"}) {
            File f = new File(folder, sub + "/" + name);
            if (f.isFile()) return f;
        }
        if (name.endsWith("_T.jpg")) {
            File photo = find(name.substring(0, name.length() - 6));
            return photo != null && isImage(photo.getName()) ? photo : null;
        }
        return null;
    }

    private static boolean isImage(String name) {
        return name.toUpperCase().matches(".*\\.(JPG|JPEG|PNG)");
    }

    /** Seconds: the time in the name (the camera's local time), else the file's last change. */
    private static long start(File f) {
        Matcher m = TIME.matcher(f.getName());
        try {
            if (m.find()) return new SimpleDateFormat("yyyyMMddHHmmss").parse(m.group(1)).getTime() / 1000;
        } catch (ParseException ignored) {
        }
        return f.lastModified() / 1000;
    }

    private static long end(File f) {
        return Math.max(start(f), f.lastModified() / 1000);
    }

    /** The events of event/ by the time in their names: a picture, a small (_S) and a big video. */
    private Map<String, Map<String, Object>> events() {
        Map<String, Map<String, Object>> events = new LinkedHashMap<>();
        for (File f : files("event")) {
            Matcher m = TIME.matcher(f.getName());
            String key = m.find() ? f.getName().substring(0, 1) + m.group(1) : f.getName();
            Map<String, Object> e = events.computeIfAbsent(key, k -> new LinkedHashMap<>());
            String n = f.getName();
            if (isImage(n)) {
                e.put("imgname", n);
                e.put("imgsize", f.length());
            } else {
                String p = n.toUpperCase().matches(".*\\d{14}_S.*") ? "s" : "b";
                e.put(p + "videoname", n);
                e.put(p + "starttime", start(f));
                e.put(p + "endtime", end(f));
                e.put(p + "videosize", f.length());
            }
        }
        return events;
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File f = find(java.net.URLDecoder.decode(name, "UTF-8"));
        commands.add("GET " + name);
        if (f == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        long from = 0;
        long to = f.length() - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Long.parseLong(r[0]);
            if (!r[1].isEmpty()) to = Math.min(to, Long.parseLong(r[1]));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + f.length());
        }
        long length = to - from + 1;
        ex.sendResponseHeaders(range != null ? 206 : 200, length > 0 ? length : -1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(from);
            byte[] buf = new byte[64 * 1024];
            OutputStream out = ex.getResponseBody();
            for (int n; length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) > 0; length -= n) {
                out.write(buf, 0, n);
            }
        }
    }

    /** The multipart upload of a firmware file; it is installed when it is the one announced. */
    private synchronized boolean upload(String contentType, byte[] body) throws Exception {
        String boundary = "--" + contentType.replaceFirst("^.*boundary=\"?([^\";]+).*$", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int head = text.indexOf(boundary);
        int data = text.indexOf("\r\n\r\n", head) + 4;
        int end = text.indexOf("\r\n" + boundary, data);
        if (head < 0 || data < 4 || end < 0) return false;
        String name = text.substring(head, data).replaceFirst("(?s)^.*filename=\"([^\"]*)\".*$", "$1");
        byte[] file = Arrays.copyOfRange(body, data, end);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(file)) md5.append(String.format("%02x", b));
        if (firmwareMd5 == null || !firmwareMd5.equalsIgnoreCase(md5.toString())
                || (firmwareName != null && !firmwareName.equals(name))) {
            return false;
        }
        String first = new String(file, StandardCharsets.UTF_8).split("\n", 2)[0].trim();
        if (first.startsWith("version=")) {
            identity.put("version", first.substring(8));
        }
        firmwareMd5 = null;
        return true;
    }

    // ---- mail, frames, snapshot

    /** Sends a mail to the app's connections on 8888, or keeps it for the next heartbeat. */
    public synchronized void mail(String msgid, Map<String, Object> data) {
        String mail = Json.write(Json.of("msgid", msgid, "data", Json.write(data)));
        boolean sent = false;
        for (Socket s : mailClients) {
            try {
                s.getOutputStream().write((mail + "\0").getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().flush();
                sent = true;
            } catch (IOException e) {
                mailClients.remove(s);
            }
        }
        if (!sent) mailbox.add(mail);
    }

    /** The snapshot button: the picture (still=FILE) goes to the card and the app is told. */
    public String capture() throws IOException {
        String name = "A_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + ".JPG";
        Files.copy(new File(identity.get("still")).toPath(), new File(folder, "event/" + name).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        mail("MSG_CameraCaptureDone", Json.of("imgname", name));
        return name;
    }

    private void sendFrames(Socket s) throws Exception {
        List<byte[]> frames = frames(Files.readAllBytes(new File(identity.get("frames")).toPath()));
        OutputStream out = s.getOutputStream();
        while (running && !frames.isEmpty()) {
            for (byte[] f : frames) {
                out.write(f);
                out.flush();
                frameBytes.addAndGet(f.length);
                Thread.sleep(40);
            }
        }
    }

    /** The stream cut into frames, each behind the app's header: the parameter sets go with the next picture. */
    static List<byte[]> frames(byte[] stream) {
        List<Integer> starts = new ArrayList<>();
        for (int k = 0; k + 3 < stream.length; k++) {
            if (stream[k] == 0 && stream[k + 1] == 0 && stream[k + 2] == 1) starts.add(k > 0 && stream[k - 1] == 0 ? k - 1 : k);
        }
        boolean hevc = !starts.isEmpty() && ((stream[starts.get(0) + (stream[starts.get(0) + 2] == 1 ? 3 : 4)] >> 1) & 0x3F) == 32;
        List<byte[]> frames = new ArrayList<>();
        int frameStart = starts.isEmpty() ? 0 : starts.get(0);
        boolean key = false;
        for (int n = 0; n < starts.size(); n++) {
            int s = starts.get(n);
            int header = stream[s + (stream[s + 2] == 1 ? 3 : 4)] & 0xFF;
            int type = hevc ? (header >> 1) & 0x3F : header & 0x1F;
            key |= hevc ? type >= 16 && type <= 21 : type == 5;
            boolean picture = hevc ? type < 32 : type >= 1 && type <= 5;
            if (picture) {
                int end = n + 1 < starts.size() ? starts.get(n + 1) : stream.length;
                byte[] frame = new byte[8 + end - frameStart];
                frame[0] = 0x0A;
                frame[1] = 0x0B;
                frame[2] = 0x0C;
                frame[3] = (byte) (key ? 0 : 1);
                int len = end - frameStart;
                for (int b = 0; b < 4; b++) frame[4 + b] = (byte) (len >>> (24 - 8 * b));
                System.arraycopy(stream, frameStart, frame, 8, len);
                frames.add(frame);
                frameStart = end;
                key = false;
            }
        }
        return frames;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: CameraStandIn ADDRESS FOLDER [key=value ...]   (then type capture or quit)");
            System.exit(2);
        }
        CameraStandIn cam = start(args[0], new File(args[1]), Arrays.copyOfRange(args, 2, args.length));
        System.out.println("camera " + cam.identity + " at " + args[0] + " (80, 8888, 8889), card " + args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().equals("capture")) System.out.println("captured " + cam.capture());
        }
        cam.stop();
    }
}
