/*
 * Starts the MQTT broker that the app's Paho client and the camera stand-in join: Debian's
 * mosquitto (a real package, not a stand-in), on loopback on a free port, with a config and a
 * password file of its own in a temporary folder; stop() ends that process. The server stand-in
 * hands its address and account to the app (getServerAddress).
 * Start: java -cp target/test-classes standin.Broker USER PASSWORD
 * (it prints the port; "quit" or the end of the input stops it).
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public final class Broker {
    public final int port;
    public final String user;
    public final String password;
    private final Process process;
    private final File dir;

    private Broker(int port, String user, String password, Process process, File dir) {
        this.port = port;
        this.user = user;
        this.password = password;
        this.process = process;
        this.dir = dir;
    }

    /** mosquitto with one account, on a port of 127.0.0.1 that no other run holds. */
    public static Broker start(String user, String password) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("broker").toFile();
        File pw = new File(dir, "pw");
        Process passwd = new ProcessBuilder("mosquitto_passwd", "-b", "-c", pw.getPath(), user, password)
                .redirectErrorStream(true).redirectOutput(new File(dir, "passwd.log")).start();
        if (passwd.waitFor() != 0) {
            throw new IOException("mosquitto_passwd failed: " + Files.readString(new File(dir, "passwd.log").toPath()));
        }
        for (int attempt = 0; attempt < 5; attempt++) {
            int port;
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            File conf = new File(dir, "m.conf");
            // as root mosquitto would change to its own user, who can't read this folder
            Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous false\npassword_file " + pw
                    + "\npersistence false\nuser " + System.getProperty("user.name") + "\n");
            Process p = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath())
                    .redirectErrorStream(true).redirectOutput(new File(dir, "mosquitto.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            for (long end = System.currentTimeMillis() + 5000; p.isAlive() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                    return new Broker(port, user, password, p, dir);
                } catch (IOException notYet) {
                    // not listening yet
                }
            }
            // the port was taken meanwhile, or it didn't start: another port
            p.destroy();
        }
        throw new IOException("mosquitto didn't start: " + Files.readString(new File(dir, "mosquitto.log").toPath()));
    }

    /** The address as the app's and the camera's clients name it. */
    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: Broker USER PASSWORD   (then type quit)");
            System.exit(2);
        }
        Broker b = start(args[0], args[1]);
        System.out.println("broker at " + b.url() + " for " + b.user);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // waits
        }
        b.stop();
    }
}
