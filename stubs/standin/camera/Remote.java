/*
 * Part of the camera stand-in (see CameraStandIn): its 4G side. A camera with a SIM card
 * (simccid=...) that is given a broker (broker=tcp://USER:PASSWORD@HOST:PORT) joins it as itself
 * (its uuid is the client id), takes the app's commands on 0/<uuid>/<app>/<msgid> and answers each
 * on 0/<app>/<uuid>/<msgid> with {"msg":{msgid, action, ...}}, from its own state: its live
 * (started, kept, stopped; how long it runs and what it has sent), the camera it shows
 * (switchCam), its microphone setting, a wake-up (startWaken), and a capture, which takes a
 * picture as its snapshot button does and then mails captureRst with the photo's address.
 * It uses Paho's client (org.eclipse.paho.client.mqttv3, a dependency of the app): on the command
 * line, its jar goes on the class path beside target/test-classes.
 */
package standin.camera;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import standin.Json;

final class Remote implements MqttCallback {
    private final CameraStandIn cam;
    private final MqttClient client;
    /** Answers go from a thread of their own: Paho's callback thread can't wait for a delivery. */
    private final ExecutorService out = Executors.newSingleThreadExecutor();
    private long liveSince;
    private int optCam;
    private int mails;

    private Remote(CameraStandIn cam, MqttClient client) {
        this.cam = cam;
        this.client = client;
    }

    static Remote join(CameraStandIn cam) throws MqttException {
        URI broker = URI.create(cam.identity.get("broker"));
        String uuid = cam.identity.get("uuid");
        MqttClient client = new MqttClient(broker.getScheme() + "://" + broker.getHost() + ":" + broker.getPort(), uuid,
                new MemoryPersistence());
        Remote remote = new Remote(cam, client);
        client.setCallback(remote);
        MqttConnectOptions options = new MqttConnectOptions();
        String[] account = broker.getUserInfo().split(":", 2);
        options.setUserName(account[0]);
        options.setPassword(account[1].toCharArray());
        client.connect(options);
        client.subscribe("0/" + uuid + "/#", 2);
        return remote;
    }

    void leave() {
        out.shutdownNow();
        try {
            client.disconnectForcibly(0, 500);
            client.close();
        } catch (MqttException ignored) {
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String text = new String(message.getPayload());
        Map<String, Object> cmd = Json.object(text);
        String action = String.valueOf(cmd.get("action"));
        cam.commands.add(action + " " + text);
        // 0/<camera>/<app>/<msgid>
        String app = cmd.containsKey("cid") ? String.valueOf(cmd.get("cid")) : topic.split("/")[2];
        out.execute(() -> {
            Map<String, Object> reply = answer(action, cmd);
            if (reply != null) {
                reply.put("msgid", cmd.get("msgid"));
                reply.put("action", action);
                send(app, reply);
            }
            if (reply != null && "capture".equals(action) && "ok".equals(reply.get("result"))) {
                // the photo is sent after the thumbnail, as a mail of its own
                String photo = (String) reply.get("covurl");
                send(app, Json.of("msgid", "mail-" + ++mails, "action", "captureRst", "result", "ok",
                        "url", photo.substring(0, photo.length() - "_T.jpg".length())));
            }
        });
    }

    /** The answer to a command from the camera's state; null for those that the app sends without waiting, and others. */
    private synchronized Map<String, Object> answer(String action, Map<String, Object> cmd) {
        switch (action) {
            case "startLive":
                liveSince = System.currentTimeMillis();
                return null;
            case "keepLive":
                return null;
            case "stopLive":
                liveSince = 0;
                return null;
            case "querryStatus":
                return Json.of("status", Json.of("livetraf", cam.frameBytes.get() / 1024,
                        "livetime", liveSince == 0 ? 0L : (System.currentTimeMillis() - liveSince) / 1000, "gps", 0L,
                        "remoteOptCam", (long) optCam, "mic", "on".equals(cam.settings.get("mic_switch")) ? 1L : 0L));
            case "switchCam":
                optCam = ((Number) cmd.get("remoteOptCam")).intValue();
                return Json.of("rst", 1L);
            case "startWaken":
                return Json.of("result", "ok");
            case "capture":
                try {
                    return Json.of("result", "ok", "covurl", "http://" + cam.address + "/" + cam.capture() + "_T.jpg");
                } catch (Exception e) {
                    return Json.of("result", "fail");
                }
            default:
                return null;
        }
    }

    private void send(String app, Map<String, Object> msg) {
        try {
            client.publish("0/" + app + "/" + cam.identity.get("uuid") + "/" + msg.get("msgid"),
                    Json.write(Json.of("msg", msg)).getBytes(), 2, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
