// Stand-in for the school's PHP API (<url_main_server>?m=<module>&a=<action>, the config server, the upload and
// download servers), which can't be had: an HTTPS server on the loopback address that keeps its data in memory
// (SchoolData) and answers the actions that the app calls, in the envelope {"errcode","errmsg","data","ret"}.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SchoolServer {
    public static final String ASSET = "newwhistle_config.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static SchoolServer running;

    final HttpsServer http;
    SchoolData data;
    SchoolActions actions;

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private SchoolServer(int port) throws Exception {
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(SchoolTls.serverContext()));
        data = new SchoolData("https://localhost:" + http.getAddress().getPort());
        actions = new SchoolActions(data);
        data.registerChat();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts it as start(String) with src/main/assets/newwhistle_config.json (the file that aapt packs). */
    public static SchoolServer start() throws Exception {
        return start(Files.readString(new File("src/main/assets", ASSET).toPath()));
    }

    /**
     * Starts the server on the loopback port that the app's config asset names (the text of
     * assets/newwhistle_config.json, as the app reads it: its conf_info_url), and makes the JVM trust it.
     */
    public static synchronized SchoolServer start(String configJson) throws Exception {
        return start(URI.create(JsonParser.parseString(configJson).getAsJsonObject().get("conf_info_url")
                .getAsString()).getPort());
    }

    /**
     * Starts the server on the given loopback port (0: any free one) and makes the JVM trust its certificate
     * (javax.net.ssl.trustStore), before the app's first HTTPS call. Once per JVM: later calls get the running one.
     */
    public static synchronized SchoolServer start(int port) throws Exception {
        if (running == null) {
            running = new SchoolServer(port);
            SchoolTls.trust();
        } else if (port != 0 && port != running.http.getAddress().getPort()) {
            throw new IllegalStateException("school server already runs at " + running.url());
        }
        return running;
    }

    /** Back to the seed (the chat service keeps the accounts and groups it was given at the start). */
    public synchronized void reseed() {
        data = new SchoolData(data.base);
        actions = new SchoolActions(data);
    }

    /** The last verify code sent by SMS to the phone, or null: what the phone's owner reads. */
    public synchronized String sentCode(String phone) {
        for (String[] sent : data.smsCodes.values())
            if (sent[1].equals(phone))
                return sent[0];
        return null;
    }

    /** An app's message to the account (what the app's own server sends); returns its msg_id. */
    public synchronized String appMessage(String account, String appId, String title, String content) {
        return data.appMessage(data.byNumber(account), appId, title, content);
    }

    /** The session key that the server made at the account's last login (the school apps' cookie), or null. */
    public synchronized String skey(String account) {
        return data.byNumber(account).skey;
    }

    /** Publishes a release of the app, as the school does: the update check offers it to older versions. */
    public synchronized void publishRelease(String version, String notes, byte[] apk) {
        data.release(version, notes, apk);
    }

    /** The config/API address, e.g. https://localhost:28443/whistlekids/index.php. */
    public synchronized String url() {
        return data.api;
    }

    /** Runs the server alone on the port that the app's asset names (or args[0]: another assets folder's). */
    public static void main(String[] args) throws Exception {
        SchoolServer server = args.length > 0 ? start(Files.readString(new File(args[0], ASSET).toPath())) : start();
        System.out.println("School server at " + server.url() + " (self-signed certificate for localhost)");
        System.out.println("Accounts: teacher t001/teacher123, student s001/student123, parent p001/parent123");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            if (path.endsWith("/index.php")) {
                reply(ex, 200, "application/json", GSON.toJson(api(p)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/upload") && type != null && type.startsWith("multipart/form-data")) {
                reply(ex, 200, "application/json", upload(body, type).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/") && file(path.substring(10)) != null) {
                reply(ex, 200, "application/octet-stream", file(path.substring(10)));
            } else if (path.startsWith("/card/")) {
                String card;
                synchronized (this) {
                    card = actions.card(path.substring(6), p.get("verify"));
                }
                reply(ex, card == null ? 404 : 200, "application/json",
                        String.valueOf(card).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/") && appName(path.substring(5)) != null) {
                String name = appName(path.substring(5));
                reply(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + name + "</title></head><body><h1>"
                        + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "Error404".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", "Error500".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> api(Map<String, String> p) {
        String action = p.get("m") + "." + p.get("a");
        Map<String, Object> answer = obj("errcode", 0, "errmsg", "", "data", null, "ret", 0);
        try {
            synchronized (this) {
                SchoolData.User user = null;
                if (!SchoolActions.PUBLIC.contains(action)) {
                    String uid = data.tokens.get(p.get("verify"));
                    if (uid == null)
                        throw new Fail(10001, "verify invalid, please log in again");
                    user = data.users.get(uid);
                }
                answer.put("data", actions.call(action, p, user));
            }
        } catch (Fail f) {
            answer.put("errcode", f.code);
            answer.put("errmsg", f.getMessage());
            answer.put("ret", 1);
        }
        return answer;
    }

    private synchronized byte[] file(String uri) {
        return data.files.get(uri);
    }

    private synchronized String appName(String id) {
        Map<String, Object> app = data.apps.get(id);
        return app == null ? null : (String) app.get("app_name");
    }

    private String upload(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + 1)) {
            int head = text.indexOf("\r\n\r\n", start), end = text.indexOf("\r\n" + boundary, head);
            int name = text.indexOf("filename=\"", start);
            if (head < 0 || end < 0 || name < 0 || name > head)
                continue;
            String file = new String(text.substring(name + 10, text.indexOf('"', name + 10))
                    .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            file = file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1);
            synchronized (this) {
                String uri = data.newId() + "/" + file;
                data.files.put(uri, Arrays.copyOfRange(body, head + 4, end));
                return GSON.toJson(obj("uri", uri, "file_url", uri)); // both relative to the download url
            }
        }
        return "Error400";
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject json(String s) {
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int offset = num(p.get("offset"), 0), limit = num(p.get("limit"), 1000);
        return new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
    }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
