/*
 * Stand-in for the game's update server: the version host that VersionChecker names can't be had
 * here. It serves https on 127.0.0.1 with a certificate for versions.example that keytool makes
 * under target/, and route() sends the app's https requests to it through the JVM's proxy
 * settings (a CONNECT tunnel) and has the JVM trust that certificate, so the app's URLs stay as
 * they are. A request for the apk's name gets that
 * file's bytes with their length, written in chunks with the given pause between them as over a
 * slow link; any other request gets the version page, with the block
 * "AAAAA<marker>|<versionCode>|<apk url>AAAAA" that VersionChecker parses.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class UpdateServer {
    private static final int CHUNK = 4096;

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final SSLContext tls;
    private final String marker;
    private final int versionCode;
    private final File apk;
    private final long pauseMillis;

    public UpdateServer(String marker, int versionCode, File apk, long pauseMillis) throws Exception {
        this.marker = marker;
        this.versionCode = versionCode;
        this.apk = apk;
        this.pauseMillis = pauseMillis;
        tls = tls(new File("target/update-server.p12"), "update-server".toCharArray());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::answer);
        server.start();
        proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(this::tunnel).start();
    }

    /** Points the JVM's https requests at this server, and has the JVM trust its certificate. */
    public UpdateServer route() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return this;
    }

    public void stop() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        proxy.close();
        server.stop(0);
    }

    /** A key and certificate for versions.example, made once, both served and trusted. */
    private static SSLContext tls(File store, char[] password) throws Exception {
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storepass", new String(password), "-alias", "site", "-keyalg", "EC",
                    "-dname", "CN=versions.example", "-ext", "SAN=dns:versions.example").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance(store, password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** The proxy: each CONNECT gets its own tunnel to the https server, until stop(). */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket app = proxy.accept();
                new Thread(() -> relay(app)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        // Each tunnel goes to the local https server whatever host the request names, where a real
        // proxy would connect to that host.
        try (Socket app = client; Socket site = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            // the CONNECT request's head ends with an empty line
            for (int breaks = 0, c = 0; breaks < 4; breaks = c == '\r' || c == '\n' ? breaks + 1 : 0) {
                if ((c = in.read()) < 0) {
                    return;
                }
            }
            // The request is read only up to its blank line and is never checked, so any request
            // gets 200 Connection established. A real proxy would answer that way only to a valid
            // CONNECT.
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> copy(site, app));
            back.start();
            copy(app, site);
            back.join();
        } catch (IOException | InterruptedException e) {
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
        }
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
                String apkUrl = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/" + apk.getName();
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
