// Stand-in for the kits' servers, which are gone (settings, crash report upload, usage events,
// update check): a small HTTP server on loopback only. It answers GET .../settings with the settings
// it keeps, other GETs with the JSON kept for their path, and keeps every POST it accepts. Tests and
// a local start point the kits at it through the "app.kit.endpoint" setting (KitManager.getEndpoint).
package app.kit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalServer {
    /** One request the server received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String contentType;
        public final byte[] body;

        Request(String method, String path, String query, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, String> responses = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile String settings = "{\"cache_duration\":3600}";
    private volatile int postStatus = 202;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer local = new LocalServer(http);
        http.createContext("/", local::handle);
        http.start();
        return local;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void setSettings(String json) {
        settings = json;
    }

    /** The status that POSTs get from now on (202 accepts; an error status refuses and keeps nothing). */
    public void setPostStatus(int status) {
        postStatus = status;
    }

    public void putResponse(String pathSuffix, String json) {
        responses.put(pathSuffix, json);
    }

    public List<Request> received(String pathPart) {
        List<Request> found = new CopyOnWriteArrayList<>();
        for (Request request : requests) {
            if (request.path.contains(pathPart)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int status = 404;
        String answer = "";
        if ("POST".equals(method) || "PUT".equals(method)) {
            status = postStatus;
        } else if (path.endsWith("/settings")) {
            status = 200;
            answer = settings;
        } else {
            for (Map.Entry<String, String> entry : responses.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    status = 200;
                    answer = entry.getValue();
                }
            }
        }
        if (status < 300) {
            requests.add(new Request(method, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
