// Stand-in for the app's backend: an HTTP server on 127.0.0.1 answering the app's paths with JSON computed from in-memory state.
package com.galsanix.yoikeny.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {

    /** One path: works out the answer from the request parameters (query, form or JSON body, merged). */
    interface Handler {
        Object handle(Map<String, String> p);
    }

    static final Gson GSON = new Gson();
    static final Map<String, Handler> PATHS = new HashMap<>();
    static JsonObject db;//内存状态, 由 seed.json 初始化
    /** Paths asked so far, in order, for tests that check what the app sent. */
    public static final List<String> HITS = Collections.synchronizedList(new ArrayList<>());
    private static String base;

    /** Starts the server once per class loader, sets yoikeny.server and returns the base URL "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (base == null) {
            try (InputStreamReader seed = new InputStreamReader(seed(), UTF_8)) {
                db = JsonParser.parseReader(seed).getAsJsonObject();
                Users.add(PATHS);
                Goods.add(PATHS); Delivery.add(PATHS); Addresses.add(PATHS);
                Home.add(PATHS);
                Orders.add(PATHS);
                Team.add(PATHS);
                Profile.add(PATHS);
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendStub::serve);
                Thread t = new Thread(server::start);//守护线程启动, 服务线程随之是守护线程, 不拦 JVM 退出
                t.setDaemon(true);
                t.start();
                t.join();
                base = "http://127.0.0.1:" + front(server.getAddress().getPort()) + "/";
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("yoikeny.server", base);
        return base;
    }

    //seed.json: 类路径上的资源, 否则从项目根目录读
    private static InputStream seed() throws IOException {
        InputStream in = BackendStub.class.getResourceAsStream("seed.json");
        return in != null ? in : new FileInputStream("stubs/backend/com/galsanix/yoikeny/backend/seed.json");
    }

    private static void serve(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();//原样: "//pay/..." 不能当 authority 解析
        int q = uri.indexOf('?');
        String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/").substring(1);
        Map<String, String> p = new HashMap<>();
        form(q < 0 ? null : uri.substring(q + 1), p);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (body.startsWith("[")) {
            p.put("_body", body);//JSON 数组: 原样交给处理者
        } else {
            form(body, p);
        }
        if (body.startsWith("--")) p.put("_raw", new String(raw, ISO_8859_1));//multipart 上传: 原始请求体, 一字节一字符
        HITS.add(path);
        Handler h = PATHS.get(path);
        int status = h == null ? 404 : 200;
        Object answer;
        try {
            synchronized (BackendStub.class) {
                answer = h == null ? err("404", "no such path: " + path) : h.handle(p);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = err("500", String.valueOf(e));
        }
        if (answer == null) {//null: 没有这个文件
            status = 404;
            answer = err("404", "no such file: " + path);
        }
        boolean file = answer instanceof byte[];//文件 (图片、APK) 原样返回
        byte[] out = file ? (byte[]) answer : GSON.toJson(answer).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /**
     * The app puts raw text (spaces, quotes, braces, Chinese) in query strings, which the JDK server refuses with 400
     * before any handler runs. A front on its own port percent-encodes each request line, has the server close after
     * one answer and tells the client so (every request then comes through here), and copies the bytes. Returns its
     * port.
     */
    private static int front(int port) throws IOException {
        ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket in = front.accept();
                    Socket out = new Socket(InetAddress.getLoopbackAddress(), port);
                    daemon(() -> copy(in, out, true));
                    daemon(() -> copy(out, in, false));
                }
            } catch (IOException e) {
                //关闭时结束
            }
        });
        return front.getLocalPort();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private static void copy(Socket from, Socket to, boolean request) {
        try (Socket a = from; Socket b = to) {
            InputStream in = a.getInputStream();
            OutputStream out = b.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
                line.write(c);
            }
            String first = line.toString(ISO_8859_1).trim();//请求行或状态行
            out.write(((request ? requestLine(first) : first) + "\r\nConnection: close\r\n").getBytes(ISO_8859_1));
            in.transferTo(out);
        } catch (IOException e) {
            //对端已关闭
        }
    }

    //"GET /p?text=张 三 HTTP/1.1": 方法与版本之间的字节, 不合 URI 的都编成 %XX
    private static String requestLine(String s) {
        int a = s.indexOf(' '), b = s.lastIndexOf(' ');
        if (a < 0 || b <= a) return s;
        String target = s.substring(a + 1, b);
        StringBuilder sb = new StringBuilder(s.substring(0, a + 1));
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            boolean keep = c > ' ' && c < 127 && "\"<>\\^`{|}%".indexOf(c) < 0
                    || c == '%' && target.substring(i + 1).matches("(?s)[0-9A-Fa-f]{2}.*");
            sb.append(keep ? String.valueOf(c) : String.format("%%%02X", (int) c));
        }
        return sb.append(s.substring(b)).toString();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;//app 不编码的原文
        }
    }

    // ---- helpers for the path classes ----

    static JsonObject ok(Object data) {
        JsonObject o = err("0", "成功");
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The first row of db[list] whose key equals value, or null. */
    static JsonObject find(String list, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
