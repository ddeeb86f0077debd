/*
 * Stand-in for the game's update server: the version host that VersionChecker names can't be had
 * here. It listens on 127.0.0.1, and route() sends the app's plain-http requests to it through the
 * JVM's proxy settings, so the app's URLs stay as they are. A request for the apk's name gets that
 * file's bytes with their length, written in chunks with the given pause between them as over a
 * slow link; any other request gets the version page, with the block
 * "AAAAA<marker>|<versionCode>|<apk url>AAAAA" that VersionChecker parses.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class UpdateServer {
    private static final int CHUNK = 4096;

    private final HttpServer server;
    private final String marker;
    private final int versionCode;
    private final File apk;
    private final long pauseMillis;

    public UpdateServer(String marker, int versionCode, File apk, long pauseMillis) throws IOException {
        this.marker = marker;
        this.versionCode = versionCode;
        this.apk = apk;
        this.pauseMillis = pauseMillis;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Points the JVM's plain-http requests at this server. */
    public UpdateServer route() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (OutputStream out = exchange.getResponseBody()) {
            if (exchange.getRequestURI().getPath().endsWith("/" + apk.getName())) {
                byte[] body = Files.readAllBytes(apk.toPath());
                exchange.sendResponseHeaders(200, body.length);
                for (int at = 0; at < body.length; at += CHUNK) {
                    out.write(Arrays.copyOfRange(body, at, Math.min(body.length, at + CHUNK)));
                    out.flush();
                    Thread.sleep(pauseMillis);
                }
            } else {
                String apkUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + apk.getName();
                byte[] body = ("<html><body><p>AAAAA" + marker + "|" + versionCode + "|" + apkUrl
                        + "AAAAA</p></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
