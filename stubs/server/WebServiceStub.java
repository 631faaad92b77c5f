// Stand-in for the app's two web services (service.example: version check; calc-service.example:
// account login), which can't be had here. An HTTPS server on 127.0.0.1:443 with a self-signed
// certificate; hosts.txt points both names at this machine and the build makes the key and trust
// stores (see pom.xml).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebServiceStub {

    /** The newest version that the version request answers. */
    public volatile String newestVersion;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Boolean> paid = new HashMap<>();
    private HttpsServer server;

    public WebServiceStub(String newestVersion) {
        this.newestVersion = newestVersion;
        addAccount("demo", "demo");
    }

    public synchronized void addAccount(String login, String password) {
        passwords.put(login, password);
        paid.put(login, false);
    }

    /** Only a test's own call marks an account paid. */
    public synchronized void markPaid(String login) {
        paid.put(login, true);
    }

    /** Starts serving on 127.0.0.1:443 with the key store that the system property server.keystore names. */
    public void start() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        if (host.startsWith("service.example") && path.equals("/android/app/") && "version".equals(query.get("page_calc"))) {
            answer = newestVersion;
        } else if (host.startsWith("calc-service.example") && path.equals("/login.php") && "one".equals(query.get("page"))) {
            answer = login(query.get("login"), query.get("pass"));
        } else {
            status = 404;
            answer = "not found";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String login(String login, String password) {
        if (login == null || password == null || !password.equals(passwords.get(login))) {
            return "no";
        }
        return "[{\"Buer\":\"" + (paid.get(login) ? "yes" : "no") + "\"}]";
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) {
            return out;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
