// Stand-in for the app's backend, a server that can't be had: an HTTP server on a free loopback
// port that answers the app's API paths from an in-memory store loaded from the seed files
// (seed/*.json), pages lists by the request's "p" and "step", finds details by id and changes
// the store on posts. Every answer is one JSON object {success, msg, data | list, ...}.
// Pictures (any path under /img/) are the seed's file of that name in seed/img/ where it has one
// (the navigator bar's action icons), else one placeholder file. start() points the app's app.host
// setting at it. The live channels' WebSocket (ChannelSocket) listens on the next port.
package net.duohuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    public interface Route {
        JSONObject answer(Request request) throws Exception;
    }

    /** One request: its path and the values of its query, form or JSON body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    private final HttpServer http;
    private final ChannelSocket socket;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JSONObject> stores = new HashMap<>();

    private StandInServer() throws IOException {
        // A free port whose next port is free too, for the socket.
        HttpServer bound;
        ServerSocketChannel next;
        while (true) {
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            next = ServerSocketChannel.open();
            try {
                next.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), bound.getAddress().getPort() + 1));
                break;
            } catch (IOException e) {
                next.close();
                bound.stop(0);
            }
        }
        http = bound;
        socket = new ChannelSocket(next);
        http.createContext("/", this::handle);
        new ConfigApi(this);
        new SharedApi(this);
        new UserApi(this);

        new YiliveApi(this);
        new YiliveChannelApi(this);
        new LiveChatApi(this);

        new AudioApi(this);
        new AudioDetailApi(this);

        new VideoApi(this);
        new VideoCardApi(this);

        new InfoApi(this);

        new SubscriptionApi(this);
    }

    /** Starts a server with a fresh store and points app.host at it. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        server.socket.start();
        System.setProperty("app.host", server.host());
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public ChannelSocket socket() {
        return socket;
    }

    /** The store loaded from seed/<name>.json, one per server, shared by the parts that read it. */
    public JSONObject store(String name) {
        return stores.computeIfAbsent(name, StandInServer::seed);
    }

    /** The seed file seed/<name>.json. */
    public static JSONObject seed(String name) {
        return JSON.parseObject(new String(resource("seed/" + name + ".json"), StandardCharsets.UTF_8));
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        answer.put("msg", "");
        answer.put("data", data);
        return answer;
    }

    public static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("msg", msg);
        return answer;
    }

    /** The page the request asks for ("p" from 1, "step" rows) of all. */
    public static JSONObject page(JSONArray all, Request request) {
        int p = Math.max(1, request.intParam("p", 1));
        int step = Math.max(1, request.intParam("step", 20));
        JSONArray list = new JSONArray();
        for (int i = (p - 1) * step; i < Math.min(all.size(), p * step); i++) list.add(all.get(i));
        JSONObject answer = ok(null);
        answer.remove("data");
        answer.put("list", list);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                String own = "seed/img/" + path.substring(path.lastIndexOf('/') + 1);
                boolean has = StandInServer.class.getClassLoader().getResource(own) != null;
                send(exchange, 200, "image/png", resource(has ? own : "seed/placeholder.png"));
                return;
            }
            Request request = new Request(path);
            read(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) {
                JSONObject json = JSON.parseObject(text);
                for (String key : json.keySet()) {
                    Object value = json.get(key);
                    request.params.put(key, value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            } else {
                read(text, request);
            }
            Route route = routes.get(path.replaceAll("/+", "/"));
            JSONObject answer = route == null ? fail("no such path " + path) : route.answer(request);
            send(exchange, route == null ? 404 : 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "application/json; charset=utf-8", fail("server error").toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void read(String encoded, Request request) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException("missing " + name, e);
        }
    }
}
