/*
 * Stand-in for the Last.fm web service (ws.audioscrobbler.com/2.0/), loopback only: answers
 * artist.getCorrection, artist.getInfo and album.getInfo in the service's XML form from the images
 * kept in a folder (<artist>.png for an artist, <artist>/<album>.png for an album; .jpg also), and
 * serves those images under /images/. Unknown artists or albums get the service's error answer.
 * Point the app at it with the "lastfm_api_root" setting (getApiRoot()).
 */
package com.audioscrobbler.ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class LastFmServer {
    private final File folder;
    private final HttpServer server;

    public LastFmServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/2.0/", this::answerApi);
        server.createContext("/images/", this::answerImage);
        server.start();
    }

    /** The service root to store in the app's "lastfm_api_root" setting. */
    public String getApiRoot() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/2.0/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        // Only the query string is read, so a format=json parameter has no effect: this stub
        // always answers in XML, while the Last.fm service answers in JSON when asked.
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String method = String.valueOf(params.get("method"));
        // Artists are looked up only by the artist parameter. An mbid parameter, which the service
        // also accepts for these methods, is ignored, and so is autocorrect.
        File artistImage = image(folder, params.get("artist"));
        File artistDir = find(folder, params.get("artist"), "");
        // Any non-empty api_key passes here, whereas the service checks the key and refuses keys
        // it does not know with error 10.
        if (params.get("api_key") == null || params.get("api_key").length() == 0) {
            send(exchange, 403, error(10, "Invalid API key - You must be granted a valid key by last.fm"));
        } else if (method.equals("artist.getCorrection")) {
            // A correction is found only when a kept file or folder has the given name apart from
            // case, so a misspelled name gets an empty list. The service instead draws on its own
            // corrections data.
            String name = artistImage != null ? strip(artistImage.getName()) : artistDir != null ? artistDir.getName() : null;
            send(exchange, 200, ok("<corrections>" + (name == null ? "" : "<correction index=\"0\"><artist><name>"
                    + xml(name) + "</name><url>" + xml(pageUrl(name)) + "</url></artist></correction>") + "</corrections>"));
        } else if (method.equals("artist.getInfo") && artistImage != null) {
            String name = strip(artistImage.getName());
            // The answer holds only the name, url, images and an empty bio summary. It leaves out
            // the stats, similar artists and tags that the service sends.
            send(exchange, 200, ok("<artist><name>" + xml(name) + "</name><url>" + xml(pageUrl(name)) + "</url>"
                    + images(artistImage.getName()) + "<bio><summary></summary></bio></artist>"));
        } else if (method.equals("album.getInfo") && artistDir != null && image(artistDir, params.get("album")) != null) {
            File albumImage = image(artistDir, params.get("album"));
            // Only the name, artist, url and images come back. The service also sends the album's
            // tracks, listener counts and tags.
            send(exchange, 200, ok("<album><name>" + xml(strip(albumImage.getName())) + "</name><artist>"
                    + xml(artistDir.getName()) + "</artist><url>" + xml(pageUrl(artistDir.getName())) + "</url>"
                    + images(artistDir.getName() + "/" + albumImage.getName()) + "</album>"));
        } else if (method.equals("artist.getInfo") || method.equals("album.getInfo")) {
            send(exchange, 400, error(6, method.startsWith("artist") ? "The artist you supplied could not be found"
                    : "Album not found"));
        } else {
            send(exchange, 400, error(3, "Invalid Method - No method with that name in this package"));
        }
    }

    private void answerImage(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/images/".length()), "UTF-8");
        File file = new File(folder, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    /** The image tags of every size, all pointing at the one kept file. */
    private String images(String relativePath) throws UnsupportedEncodingException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/"
                + URLEncoder.encode(relativePath, "UTF-8").replace("+", "%20").replace("%2F", "/");
        StringBuilder tags = new StringBuilder();
        for (String size : new String[]{"small", "medium", "large", "extralarge", "mega"}) {
            tags.append("<image size=\"").append(size).append("\">").append(xml(url)).append("</image>");
        }
        return tags.toString();
    }

    /** The .png or .jpg in dir named like name, ignoring case. */
    private static File image(File dir, String name) {
        File png = find(dir, name, ".png");
        return png != null ? png : find(dir, name, ".jpg");
    }

    private static File find(File dir, String name, String suffix) {
        File[] files = dir.listFiles();
        if (name == null || files == null) {
            return null;
        }
        for (File file : files) {
            if (file.getName().equalsIgnoreCase(name + suffix) && file.isDirectory() == suffix.isEmpty()) {
                return file;
            }
        }
        return null;
    }

    private static String strip(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    private static String pageUrl(String name) throws UnsupportedEncodingException {
        return "https://www.last.fm/music/" + URLEncoder.encode(name, "UTF-8");
    }

    private static byte[] ok(String body) throws UnsupportedEncodingException {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<lfm status=\"ok\">" + body + "</lfm>").getBytes("UTF-8");
    }

    private static byte[] error(int code, String message) throws UnsupportedEncodingException {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<lfm status=\"failed\"><error code=\"" + code + "\">"
                + xml(message) + "</error></lfm>").getBytes("UTF-8");
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", body.length > 0 && body[0] == '<' ? "text/xml; charset=utf-8" : "image/png");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
