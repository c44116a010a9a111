package backend;

import android.content.Context;

import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ServerEnvironment;

/**
 * Stand-in for the app's backend, which can't be had: the JDK's HTTP server on 127.0.0.1.
 * start() points the app's api-server setting (ServerEnvironment) at it.
 * Each path keeps one record: a request that carries fields stores them into the record,
 * and every answer is {code, msg, data} with the record as data. A request with no fields
 * only reads the record; with no record there yet it is answered with code 404.
 * A body the app encoded (EncodeUtils) is decoded, and the answer encoded the same way.
 */
public class BackendStandIn {

    private final Map<String, JSONObject> records = new HashMap<>();
    private HttpServer server;

    public void start(Context context) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        ServerEnvironment.setApiServer(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        boolean encoded = false;
        JSONObject answer = new JSONObject();
        try {
            JSONObject fields = new JSONObject();
            if (!body.isEmpty()) {
                if (!body.trim().startsWith("{")) {
                    body = EncodeUtils.decode(body);
                    encoded = true;
                }
                fields = new JSONObject(body);
            }
            String path = exchange.getRequestURI().getPath();
            synchronized (records) {
                JSONObject record = records.get(path);
                if (record == null && fields.length() == 0) {
                    answer.put("code", 404).put("msg", "no record at " + path);
                } else {
                    if (record == null) {
                        record = new JSONObject();
                        records.put(path, record);
                    }
                    for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        record.put(key, fields.get(key));
                    }
                    answer.put("code", 0).put("msg", "ok").put("data", new JSONObject(record.toString()));
                }
            }
        } catch (Exception e) {
            try {
                answer.put("code", 400).put("msg", "bad request: " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
        String text = encoded ? EncodeUtils.encode(answer.toString()) : answer.toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
