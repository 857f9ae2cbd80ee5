/*
 * Stand-in for the app's server (API host SEVER, login host SEVER_SSL, file host SEVERDOWNLOAD),
 * which cannot be had here. An HTTP server on 127.0.0.1 at an ephemeral port that keeps its state
 * in memory: accounts with passwords and profiles, tokens with an expiry (an unknown or expired
 * token answers 421), uploaded single swings (with their files, served back under data_path) and
 * test swings, likes, best swings per club, password-reset requests, error raw files, the terms
 * and policy documents and the app version. It routes on the URL path only, so requests
 * that arrive through the http.proxyHost setting with absolute URIs work too. The paths are the
 * values of src/main/res/values/strings_network.xml (and intro_check_version, "version").
 */
package com.priletia.clubdevice.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Each request goes through handle, which merges the query parameters and the body (URL-encoded,
 * or multipart with file parts kept as bytes) into one form map. It then calls route while holding
 * the instance lock, so the maps and the nextId counter change one request at a time, and any
 * RuntimeException becomes a JSON 500. Route answers the open paths (login, sign-up, version,
 * terms and policy, resets, error files), the documents and the stored files without a token;
 * every other api/ path needs a live session. Account ids and server swing ids both draw on the
 * one nextId counter. Call start() before url() or stop().
 */
public class ServerStandIn {
    public long tokenSeconds = 3600;
    /** The token of the next download page request expires as it arrives (once). */
    public volatile boolean expireTokenAtNextPage;
    public String appVersion = "v1.0.2";
    public String storeUrl = "store.example/apps/details?id=com.priletia.clubdevice";
    public final List<String> passwordResets = new ArrayList<>();
    public final List<byte[]> errorRawFiles = new ArrayList<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();   // by email
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();              // by data path
    private final Map<String, String> documents = new HashMap<>();
    private HttpServer server;
    private int nextId = 1;

    static class Account {
        int id; String email, pwd, facebookId;
        final Map<String, String> profile = new LinkedHashMap<>();
        final List<Map<String, String>> swings = new ArrayList<>();
        final Map<String, String> best = new TreeMap<>();                  // club_type -> user_swing_id
    }

    static class Session { Account account; long expires; }

    static class Reply {
        final int code; final byte[] body; final String type;
        Reply(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }
    }

    public ServerStandIn() {
        for (String doc : new String[] {"terms", "policy"}) {
            documents.put("docs/" + doc + "_en.html", "<html><body><h1>SwingTalk " + doc + "</h1></body></html>");
            documents.put("docs/" + doc + "_ko.html", "<html><body><h1>SwingTalk " + doc + " (ko)</h1></body></html>");
        }
    }

    public ServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() { server.stop(0); }

    /** http://127.0.0.1:PORT/, the value for the SEVER, SEVER_SSL and SEVERDOWNLOAD prefs. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath().substring(1), form, uploads,
                        ex.getRequestHeaders().getFirst("auth-token"), "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            }
        } catch (RuntimeException e) {
            reply = json(500, status(500, e.toString()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(String path, Map<String, String> p, Map<String, byte[]> uploads, String token, String base) {
        switch (path) {
            case "api/login": return login(p.get("id"), p.get("pwd"), "y".equalsIgnoreCase(p.get("fk_yn")));
            case "api/login/facebook": return login(p.get("id"), p.get("pwd"), true);
            case "api/users/duplicate":
                return json(200, accounts.containsKey(p.get("email")) ? status(409, "email already registered") : status(200, "email free"));
            case "api/users/signup": return signUp(p);
            case "version":
                return json(200, map("status_code", 200, "version", appVersion, "store", storeUrl, "otherapp", ""));
            case "api/terms":
            case "api/policy": {
                String doc = "docs/" + path.substring(4);
                return json(200, map("status_code", 200, "app", Arrays.asList(map("id", 1, "version", "1",
                        "ko_location", base + doc + "_ko.html", "en_location", base + doc + "_en.html"))));
            }
            case "api/password/reset/ko":
            case "api/password/reset/en":
                passwordResets.add(p.get("email"));
                return accounts.containsKey(p.get("email")) ? json(200, status(200, "reset mail sent")) : json(404, status(404, "unknown email"));
            case "api/errors/raw_file":
                errorRawFiles.add(uploads.get("swing_file"));
                return json(201, status(201, "stored"));
        }
        if (documents.containsKey(path)) return new Reply(200, documents.get(path).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        if (files.containsKey(path)) return new Reply(200, files.get(path), "application/octet-stream");
        if (!path.startsWith("api/")) return json(404, status(404, "no such file"));

        if (expireTokenAtNextPage && path.startsWith("api/swings/page/")) {
            expireTokenAtNextPage = false;
            tokens.remove(token);
        }
        Session session = tokens.get(token);
        if (session == null || session.expires <= System.currentTimeMillis()) {
            tokens.remove(token);
            return json(421, status(421, "token unknown or expired"));
        }
        Account a = session.account;
        switch (path) {
            case "api/profile/info": return json(200, userInfo(a));
            case "api/profile/update": return updateProfile(a, p);
            case "api/swings/sync":
                return json(200, map("single", latest(a, "S"), "exmode", latest(a, "E"), "status", 200));
            case "api/swings/upload": return upload(a, p, uploads);
            case "api/swings/best":
                a.best.put(p.get("club_type"), p.get("user_swing_id"));
                return json(200, status(200, "best swing set"));
            case "api/swings/like": {
                Map<String, String> swing = find(a, p.get("user_swing_id"));
                if (swing == null) return json(404, status(404, "no such swing"));
                swing.put("is_like", p.get("is_like"));
                return json(200, status(200, "like set"));
            }
            case "api/swings/delete": {
                List<String> ids = Arrays.asList(p.get("user_swing_id").replaceAll("[\\[\\] ]", "").split(","));
                a.swings.removeIf(s -> {
                    boolean gone = ids.contains(s.get("user_swing_id"));
                    if (gone && s.get("data_path") != null) files.remove(s.get("data_path"));
                    return gone;
                });
                a.best.values().removeAll(ids);
                return json(200, status(200, "deleted"));
            }
        }
        if (path.startsWith("api/swings/page/")) return page(a, Integer.parseInt(path.substring(16)), p);
        if (path.startsWith("api/swings/swing/")) {
            Map<String, String> swing = find(a, path.substring(17));
            return swing == null ? json(404, status(404, "no such swing")) : json(200, map("swing", swing));
        }
        if (path.startsWith("api/swings/bestlist/")) {
            String club = path.substring(20);
            Map<String, String> best = new TreeMap<>(a.best);
            if (!club.equals("all")) best.keySet().retainAll(Arrays.asList(club));
            return json(200, best);
        }
        if (path.startsWith("api/swings/mode/") && path.endsWith("/count")) {
            String mode = path.substring(16, path.length() - 6);
            return json(200, map("count", a.swings.stream().filter(s -> mode.equals(s.get("mode"))).count(), "status_code", 200));
        }
        return json(404, status(404, "no such request"));
    }

    private Reply login(String id, String pwd, boolean facebook) {
        Account a = null;
        for (Account each : accounts.values()) {
            // a Facebook token cannot be checked here: the Facebook id is the whole proof
            if (facebook ? id != null && id.equals(each.facebookId) : each.email.equals(id) && each.pwd.equals(pwd)) a = each;
        }
        if (a == null) return json(401, status(401, "invalid id or password"));
        Session s = new Session();
        s.account = a;
        s.expires = System.currentTimeMillis() + tokenSeconds * 1000;
        String token = UUID.randomUUID().toString();
        tokens.put(token, s);
        return json(200, map("token", token, "duration", String.valueOf(tokenSeconds), "id", a.id));
    }

    private Reply signUp(Map<String, String> p) {
        String email = p.get("email");
        if (email == null || email.isEmpty() || p.get("pwd") == null) return json(400, status(400, "email and pwd needed"));
        if (accounts.containsKey(email)) return json(200, status(409, "email already registered"));
        Account a = new Account();
        a.id = nextId++;
        a.email = email;
        a.pwd = p.get("pwd");
        a.facebookId = p.get("facebook_id");
        for (String k : new String[] {"first_name", "last_name", "grip_type"}) if (p.get(k) != null) a.profile.put(k, p.get(k));
        accounts.put(email, a);
        return json(200, map("id", a.id, "status_code", 201, "message", "signed up"));
    }

    private Map<String, Object> userInfo(Account a) {
        Map<String, Object> user = new LinkedHashMap<>(a.profile);
        user.put("id", String.valueOf(a.id));
        user.put("email", a.email);
        user.put("facebook_id", a.facebookId);
        return map("id", a.id, "status_code", 200, "message", "ok", "user", user);
    }

    private Reply updateProfile(Account a, Map<String, String> p) {
        for (String k : new String[] {"first_name", "last_name", "birth", "gender", "grip_type", "country"}) {
            if (p.get(k) != null) a.profile.put(k, p.get(k));
        }
        if (p.get("photo") != null) {
            String photoPath = "files/profile/" + a.id + "/" + UUID.randomUUID() + ".png";
            files.remove(a.profile.get("photo_url"));
            files.put(photoPath, Base64.getMimeDecoder().decode(p.get("photo")));
            a.profile.put("photo_url", photoPath);
        }
        return json(200, map("id", a.id, "status_code", 200, "message", "profile saved"));
    }

    /** Single swings (mode S) keep their file; test swings (E) come back with id, swing_gid, grip. */
    private Reply upload(Account a, Map<String, String> p, Map<String, byte[]> uploads) {
        String mode = p.get("mode"), userSwingId = p.get("user_swing_id");
        if (!"S".equals(mode) && !"E".equals(mode) || userSwingId == null) return json(400, status(400, "mode and user_swing_id needed"));
        Map<String, String> swing = new LinkedHashMap<>(p);
        int serverId = nextId++;
        if (mode.equals("S")) {
            if (!uploads.containsKey("swing_file")) return json(400, status(400, "swing_file needed"));
            // the stored name drops the "^_" the app puts before its local file names
            String dataPath = "files/swings/" + a.id + "/" + serverId + "/" + p.get("swing_file.filename").replaceFirst("^\\^_", "");
            files.put(dataPath, uploads.get("swing_file"));
            swing.put("id", String.valueOf(serverId));
            swing.put("data_path", dataPath);
        } else {
            swing.put("id", userSwingId);
            swing.put("swing_gid", String.valueOf(serverId));
            swing.put("grip", p.get("grip_type"));
        }
        swing.remove("swing_file.filename");
        a.swings.removeIf(s -> mode.equals(s.get("mode")) && userSwingId.equals(s.get("user_swing_id")));
        a.swings.add(swing);
        return json(201, map("id", String.valueOf(serverId), "status_code", 201, "message", "stored"));
    }

    /** Page n (from 1) of 50 swings of one mode newer than datetime, oldest first. */
    private Reply page(Account a, int page, Map<String, String> p) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> s : a.swings) {
            if (s.get("mode").equals(p.get("mode"))
                    && (p.get("datetime") == null || s.get("swing_time").compareTo(p.get("datetime")) > 0)
                    && (p.get("club_type") == null || s.get("club_type").equals(p.get("club_type")))) found.add(s);
        }
        found.sort((x, y) -> x.get("swing_time").compareTo(y.get("swing_time")));
        int from = Math.min((page - 1) * 50, found.size());
        return json(200, map("swings", found.subList(from, Math.min(from + 50, found.size()))));
    }

    private Map<String, String> find(Account a, String userSwingId) {
        for (Map<String, String> s : a.swings) if (s.get("user_swing_id").equals(userSwingId)) return s;
        return null;
    }

    private String latest(Account a, String mode) {
        String latest = null;
        for (Map<String, String> s : a.swings) {
            if (mode.equals(s.get("mode")) && (latest == null || s.get("swing_time").compareTo(latest) > 0)) latest = s.get("swing_time");
        }
        return latest;
    }

    private static Map<String, Object> status(int code, String message) { return map("status_code", code, "message", message); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply json(int code, Object body) {
        return new Reply(code, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Fields go into form; a file part's bytes into uploads, its file name into form as NAME.filename. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> uploads) {
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                uploads.put(name, content);
                form.put(name + ".filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }
}
