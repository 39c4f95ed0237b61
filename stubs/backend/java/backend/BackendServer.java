// Stand-in for the publisher's backend, which can't be had here: a small HTTP server on this
// machine that does its work for the app's calls, from the files in stubs/backend/data and the
// state it keeps (sessions, push subscriptions). Point the app at it with the system property
// fcms.baseUrl = url().
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /**
     * The groups are module, id and action, and a trailing slash is optional. For example,
     * /_fWS/json/pushservice/abc/tree gives pushservice, abc and tree. The id may hold any
     * characters except a slash.
     */
    private static final Pattern WEBSERVICE = Pattern.compile("/_fWS/json/(\\w+)/([^/]+)/(\\w+)/?");
    /**
     * The cookie value may contain letters, digits, underscores and hyphens, which covers the UUID
     * strings issued by /login.
     */
    private static final Pattern SESSION = Pattern.compile("fcms_session=([\\w-]+)");
    /**
     * This path is resolved against the working directory, so the server must run from the folder
     * that contains stubs.
     */
    private final Path data = Paths.get("stubs/backend/data");
    /**
     * Holds the ids issued by /login; customer/logout removes them.
     */
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /**
     * Maps a service key to its subscribed flag. The map is shared by all sessions and overrides
     * "enabled" in pushservice/tree answers until stop.
     */
    private final Map<String, Boolean> subscriptions = new ConcurrentHashMap<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        // Binds to loopback only; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path reaches one handler, and any exception it throws becomes a 500 whose body is
        // the exception's text.
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** Starts the server on the port; 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        // The port is read from the bound address, so start(0) reports the port that was actually
        // chosen.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The body is read for every request, including GET. An empty body gives an empty map.
        Map<String, String> form = readForm(exchange);
        // String.valueOf turns a missing Cookie header into "null", which the pattern never
        // matches.
        Matcher cookie = SESSION.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
        // A cookie id that was never issued, or was logged out, counts as no session.
        String session = cookie.find() && sessions.contains(cookie.group(1)) ? cookie.group(1) : null;
        Matcher call = WEBSERVICE.matcher(path);
        if (path.equals("/login") && "POST".equals(exchange.getRequestMethod())) {
            Properties users = new Properties();
            // users.properties is read again on every login, so edits to it apply without a
            // restart.
            try (Reader in = Files.newBufferedReader(data.resolve("users.properties"))) {
                users.load(in);
            }
            String password = users.getProperty(String.valueOf(form.get("user")));
            // A missing password field, or a user not in the file, ends in a 403.
            if (password == null || !password.equals(form.get("password"))) {
                send(exchange, 403, "text/html", "<html><body>Anmeldung fehlgeschlagen</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Each login issues a new id, and ids issued earlier stay valid.
            String id = UUID.randomUUID().toString();
            sessions.add(id);
            exchange.getResponseHeaders().add("Set-Cookie", "fcms_session=" + id + "; Path=/");
            send(exchange, 200, "text/html", "<html><body>Angemeldet</body></html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/") && Files.isRegularFile(data.resolve(path.substring(7)).normalize())) {
            send(exchange, 200, "application/pdf", Files.readAllBytes(data.resolve(path.substring(7)).normalize()));
        } else if (call.matches()) {
            JsonElement answer = webservice(call.group(1), call.group(2), call.group(3), session);
            // A module and action pair that is not known gives null, which becomes an empty 404.
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/")) {
            send(exchange, 200, "text/html", "<html><body>Startseite</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * Dispatches on module/action. Only pushservice and epaper use the id. Config answers with the
     * file as it is; every other call is wrapped by status.
     */
    private JsonElement webservice(String module, String id, String action, String session) throws IOException {
        String call = module + "/" + action;
        if (call.equals("config/android")) {
            return json("config.json");
        } else if (call.equals("customer/checkLogin")) {
            // The status is 1 when the request carried a live session, else 0.
            return status(session != null ? 1 : 0, new JsonObject());
        } else if (call.equals("customer/logout")) {
            // Logout answers 1 even when no session was given.
            if (session != null) {
                sessions.remove(session);
            }
            return status(1, new JsonObject());
        } else if (call.equals("pushservice/tree")) {
            // pushservices.json is parsed again on each call, so the enabled overrides are written
            // into a fresh copy, never into the file. An id not in the file gives status 0.
            JsonObject tree = json("pushservices.json").getAsJsonObject().getAsJsonObject(id);
            if (tree == null) {
                return status(0, new JsonObject());
            }
            for (String service : tree.keySet()) {
                JsonObject entry = tree.getAsJsonObject(service);
                // Only services subscribed or unsubscribed since start are overridden; the others
                // keep the value from the file.
                if (subscriptions.containsKey(service)) {
                    entry.addProperty("enabled", subscriptions.get(service));
                }
            }
            return status(1, tree);
        } else if (call.equals("pushservice/subscribe") || call.equals("pushservice/unsubscribe")) {
            // Here the id is the service key, and the flag is true for subscribe and false for
            // unsubscribe.
            subscriptions.put(id, action.equals("subscribe"));
            return status(1, new JsonObject());
        } else if (call.equals("epaper/generateDownload")) {
            JsonObject download = new JsonObject();
            // A download needs both a live session and an existing data/epaper/<id>.pdf; otherwise
            // the status is 0 with empty data.
            if (session == null || !Files.isRegularFile(data.resolve("epaper/" + id + ".pdf"))) {
                return status(0, download);
            }
            // The URL points back to this server's /files route, which handle serves from the same
            // PDF.
            download.addProperty("absolutDownloadUrl", url() + "files/epaper/" + id + ".pdf");
            return status(1, download);
        }
        return null;
    }

    private JsonElement json(String file) throws IOException {
        try (Reader in = Files.newBufferedReader(data.resolve(file))) {
            return new Gson().fromJson(in, JsonElement.class);
        }
    }

    /**
     * Builds the envelope {"status": n, "data": {...}}.
     */
    private static JsonObject status(int status, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("data", data);
        return answer;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            // Pairs without "=" are dropped, and a repeated key keeps its last value.
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange that no body follows, so an empty array sends headers
        // only.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
