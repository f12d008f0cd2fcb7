// A stand-in for the game's server, for tests and local runs: it is not the real server.
package com.lanterel.sw2019.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lanterel.sw2019.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on 127.0.0.1 at the port of BuildConfig.SERVER_URL and keeps its accounts and avatars in
 * memory. Ads come from stubs/server/adverts.json, read relative to the working directory (the
 * project directory). Error numbers: EMPTY a required field is missing or empty, UNKNOWN no such
 * account (verify, or token/source/openid at login), TAKEN the bound id belongs to another account.
 */
public class GameServer {
    public static final int EMPTY = 1, UNKNOWN = 2, TAKEN = 3;
    private static final Charset UTF8 = StandardCharsets.UTF_8, RAW = StandardCharsets.ISO_8859_1;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)"),
            NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILENAME = Pattern.compile(";\\s*filename=\"");
    private static final Gson GSON = new Gson();

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final HttpServer http;
    private final JsonArray adverts;
    // An account maps verify, token, source, openid and push_token; it is found by key(source, openid) or verify.
    private final Map<String, Map<String, String>> byKey = new HashMap<>(), byVerify = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();

    private GameServer() throws IOException {
        adverts = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/adverts.json")), UTF8), JsonArray.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(BuildConfig.SERVER_URL).getPort()), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static GameServer start() {
        try {
            return new GameServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/avatar/")) {
                byte[] b;
                synchronized (this) {
                    b = avatars.get(path.substring(8));
                }
                String type = b == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
                send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b);
            } else if (path.matches("/(register|login|advert|uploadavatar|pushtoken|binding)")) {
                Map<String, String> f = parse(ex.getRequestHeaders().getFirst("Content-Type"), read(ex.getRequestBody()));
                Map<String, Object> answer;
                synchronized (this) {
                    answer = answer(path.substring(1), f);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF8));
            } else {
                send(ex, 404, null, null);
            }
        } catch (RuntimeException e) {
            send(ex, 400, null, null);
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(String call, Map<String, String> f) {
        if (call.equals("register") || call.equals("login")) {
            if (empty(f, "token", "source", "openid")) return fail(EMPTY);
            Map<String, String> a = byKey.get(key(f.get("source"), f.get("openid")));
            if (call.equals("login"))
                return a != null && a.get("token").equals(f.get("token")) ? succ(a, "verify") : fail(UNKNOWN);
            if (a == null) {
                a = new HashMap<>();
                a.put("verify", random());
                a.put("token", random());
                a.put("source", f.get("source"));
                a.put("openid", f.get("openid"));
                byKey.put(key(a.get("source"), a.get("openid")), a);
                byVerify.put(a.get("verify"), a);
            }
            Map<String, Object> r = succ(a, "verify", "token", "openid");
            r.put("registered", 1);
            return r;
        }
        if (empty(f, "verify")) return fail(EMPTY);
        Map<String, String> a = byVerify.get(f.get("verify"));
        if (a == null) return fail(UNKNOWN);
        Map<String, Object> r = succ(a);
        switch (call) {
            case "advert":
                r.put("data", adverts);
                return r;
            case "uploadavatar":
                if (empty(f, "upload")) return fail(EMPTY);
                String id = random();
                avatars.put(id, f.get("upload").getBytes(RAW));
                r.put("avatarUrl", BuildConfig.SERVER_URL + "avatar/" + id);
                return r;
            case "pushtoken":
                if (empty(f, "push_token")) return fail(EMPTY);
                a.put("push_token", f.get("push_token"));
                return r;
            default: // binding
                if (empty(f, "token", "source", "openid")) return fail(EMPTY);
                String key = key(f.get("source"), f.get("openid"));
                Map<String, String> other = byKey.get(key);
                if (other == null) {
                    byKey.remove(key(a.get("source"), a.get("openid")));
                    a.put("source", f.get("source"));
                    a.put("openid", f.get("openid"));
                    byKey.put(key, a);
                } else if (other != a) {
                    if (empty(f, "force_login")) return fail(TAKEN);
                    a = other;
                }
                return succ(a, "verify", "token", "source", "openid");
        }
    }

    private static Map<String, Object> succ(Map<String, String> account, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "succ");
        for (String k : keys) r.put(k, account.get(k));
        return r;
    }

    private static Map<String, Object> fail(int errorno) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "fail");
        r.put("errorno", errorno);
        return r;
    }

    private static boolean empty(Map<String, String> f, String... keys) {
        for (String k : keys) if (f.get(k) == null || f.get(k).isEmpty()) return true;
        return false;
    }

    private static String key(String source, String openid) {
        return source + "\n" + openid;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Form fields, or multipart parts: text parts decoded as UTF-8, file parts kept as ISO-8859-1 (one char a byte). */
    private static Map<String, String> parse(String type, byte[] body) throws IOException {
        Map<String, String> f = new HashMap<>();
        String s = new String(body, RAW);
        Matcher m = BOUNDARY.matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && m.find()) {
            for (String part : s.split(Pattern.quote("--" + m.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (!part.startsWith("\r\n") || h < 0 || part.length() < h + 6) continue;
                String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
                Matcher n = NAME.matcher(head);
                if (n.find()) f.put(n.group(1), FILENAME.matcher(head).find() ? value : new String(value.getBytes(RAW), UTF8));
            }
        } else {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) ex.getResponseBody().write(body);
    }
}
