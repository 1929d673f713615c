// Stand-in for Fabric's HTTP request factory (outside code that no registry serves): opens the HTTP
// connections that the settings call and the upload senders make.
package app.kit.sdk.core.services.cache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheBackend {
    private static final int TIMEOUT_MS = 10000;

    public HttpURLConnection open(String method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }
}
