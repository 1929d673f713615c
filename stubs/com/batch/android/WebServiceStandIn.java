/*
 * Stand-in for Batch's web service (a server that cannot be had), written for this project from the calls that
 * the tree's requests make: a small HTTP server on loopback (com.sun.net.httpserver, so it runs on the JVM, e.g.
 * under tests) that answers each call from what it keeps. Point Batch at it with the "batch.ws.url" system
 * property (getBaseUrl()). It refuses API keys outside the key pattern, records each call and its answer's status, and holds
 * no offer: automatic offers come back empty, every code is refused as invalid, restore gives no feature, so the
 * app stays unpaid. Only the tests put an offer in getAutomaticOffers(); each is handed out once.
 */
package com.batch.android;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class WebServiceStandIn implements HttpHandler {
    private static final Pattern API_KEY = Pattern.compile("[A-Za-z0-9_]{4,64}");

    /** One call the server got, and the HTTP status it answered (200: taken). */
    public static final class Call {
        public final String type;
        public final String apiKey;
        public final JSONObject body;
        public final int status;

        Call(String type, String apiKey, JSONObject body, int status) {
            this.type = type;
            this.apiKey = apiKey;
            this.body = body;
            this.status = status;
        }
    }

    private final HttpServer server;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final List<JSONObject> automaticOffers = new CopyOnWriteArrayList<JSONObject>();
    private long attributesVersion;
    private String attributesTransaction;

    public WebServiceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ws/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort()
                + "/ws";
    }

    /** The calls got so far, oldest first. */
    public List<Call> getCalls() {
        synchronized (calls) {
            return new ArrayList<Call>(calls);
        }
    }

    /** The automatic offers the server holds (JSON: ref, feat, res): none unless a test puts one. */
    public List<JSONObject> getAutomaticOffers() {
        return automaticOffers;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String[] parts = path.split("/");
        if (!"POST".equals(exchange.getRequestMethod()) || parts.length != 4) {
            calls.add(new Call(path, null, null, 404));
            reply(exchange, 404, null);
            return;
        }
        String type = parts[2];
        String apiKey = URLDecoder.decode(parts[3], "UTF-8");
        int status = 200;
        JSONObject body = null;
        JSONObject answer = null;
        try {
            body = new JSONObject(read(exchange.getRequestBody()));
            if (!API_KEY.matcher(apiKey).matches()) {
                status = 401;
            } else {
                answer = answer(type, body);
                status = answer == null ? 404 : 200;
            }
        } catch (JSONException e) {
            status = 400;
        }
        calls.add(new Call(type, apiKey, body, status));
        reply(exchange, status, answer);
    }

    private synchronized JSONObject answer(String type, JSONObject body) throws JSONException {
        JSONObject answer = new JSONObject();
        if ("start".equals(type) || "conditional".equals(type)) {
            answer.put("offers", new JSONArray());
            answer.put("conds", new JSONArray());
        } else if ("unlock_auto".equals(type)) {
            JSONArray offers = new JSONArray();
            for (JSONObject offer : automaticOffers) {
                offers.put(offer);
                automaticOffers.remove(offer);
            }
            answer.put("offers", offers);
            answer.put("conds", new JSONArray());
        } else if ("code".equals(type) || "conditional_code".equals(type)) {
            answer.put("code", body.getString("code"));
            answer.put("status", "INVALID");
            answer.put("error", new JSONObject().put("type", "INVALID_CODE"));
        } else if ("restore".equals(type)) {
            answer.put("feat", new JSONArray());
            answer.put("res", new JSONArray());
        } else if ("attributes".equals(type)) {
            attributesVersion = body.getLong("ver");
            attributesTransaction = UUID.randomUUID().toString();
            answer.put("ver", attributesVersion);
            answer.put("trid", attributesTransaction);
        } else if ("attributes_check".equals(type)) {
            boolean known = body.getString("trid").equals(attributesTransaction);
            answer.put("action", !known ? "RESEND" : body.getLong("ver") < attributesVersion ? "BUMP" : "OK");
            answer.put("ver", attributesVersion);
        } else if ("validation".equals(type)) {
            JSONArray tokens = new JSONArray();
            JSONArray valid = body.getJSONArray("valid");
            for (int i = 0; i < valid.length(); i++) {
                tokens.put(new JSONObject().put("tok", valid.getJSONObject(i).getString("tok")));
            }
            answer.put("toks", tokens);
        } else if (!"tracking".equals(type) && !"push".equals(type)) {
            return null;
        }
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
