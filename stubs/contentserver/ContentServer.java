/*
 * Stand-in for the maker's content server, which can't be had here: a small HTTP server on a
 * loopback port (JDK's com.sun.net.httpserver) that serves a content folder of JSON files by path,
 * keeps what is posted to it, answers the login check and runs a plain OAuth 1.0a sign-in.
 *
 * - GET, POST and DELETE of a path answer the file of that path in the content folder (404 if
 *   there is none; POST and DELETE answer 200 with an empty body then). In text files (JSON, which
 *   is also what a file without an extension holds, and HTML) the token ${server} is replaced by
 *   this server's base URL, so that the content can name its own URLs; other files are sent byte
 *   for byte, with the content type of their extension.
 * - Search: a GET of a JSON screen with a q parameter answers the screen with only those items of
 *   its list (structure.list.items) that hold a "text" containing q, ignoring case.
 * - Every request is kept (method, path, query, headers, body): received() returns them, and with
 *   a record folder each body that was sent is also written there as a file.
 * - Paths under /private/ and /login/check need an OAuth access token that this server issued
 *   (the oauth_token of the Authorization header), else they answer 401.
 * - /oauth/request_token, /oauth/authorize and /oauth/access_token are the three OAuth 1.0a steps:
 *   a request token, then authorize redirects to the callback with a verifier (the sign-in is
 *   granted to whoever asks), then the verifier is exchanged for an access token. /oauth/logout
 *   withdraws the token of the request.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    /**
     * A request that was sent to the server.
     */
    public static class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Received(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String getBody() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final File contentFolder;
    private final File recordFolder;
    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, String> requestTokens = new HashMap<>(); // token -> callback
    private final Map<String, String> verifiers = new HashMap<>(); // request token -> verifier
    private final Set<String> accessTokens = new HashSet<>();

    /**
     * @param port 0 takes a free port
     * @param recordFolder where posted requests are written as files, or null
     */
    public ContentServer(File contentFolder, int port, File recordFolder) throws IOException {
        this.contentFolder = contentFolder;
        this.recordFolder = recordFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public synchronized boolean isIssued(String accessToken) {
        return accessTokens.contains(accessToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            record(new Received(method, path, query, new HashMap<>(exchange.getRequestHeaders()), body));
            String token = parameter(exchange.getRequestHeaders().getFirst("Authorization"), "oauth_token");

            if (path.startsWith("/oauth/")) {
                oAuth(exchange, path, query, token);
            } else if ((path.startsWith("/private/") || path.equals("/login/check")) && !isIssued(token)) {
                unauthorized(exchange);
            } else if (path.equals("/login/check")) {
                send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(contentFolder, path);
                if (file.isFile() && file.getCanonicalPath().startsWith(contentFolder.getCanonicalPath())) {
                    String search = method.equals("GET") && contentType(file).startsWith("application/json") ? parameter(query, "q") : null;
                    send(exchange, 200, contentType(file), search == null ? content(file) : search(content(file), search));
                } else if (method.equals("GET")) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "text/plain", new byte[0]);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void oAuth(HttpExchange exchange, String path, String query, String token) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        synchronized (this) {
            switch (path) {
                case "/oauth/request_token": {
                    String requestToken = UUID.randomUUID().toString();
                    requestTokens.put(requestToken, parameter(authorization, "oauth_callback"));
                    sendForm(exchange, "oauth_token=" + requestToken + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
                    return;
                }
                case "/oauth/authorize": {
                    String requestToken = parameter(query, "oauth_token");
                    String callback = requestTokens.get(requestToken);
                    if (callback == null) {
                        unauthorized(exchange);
                        return;
                    }
                    String verifier = UUID.randomUUID().toString();
                    verifiers.put(requestToken, verifier);
                    exchange.getResponseHeaders().add("Location", callback + "?oauth_token=" + URLEncoder.encode(requestToken, "UTF-8") + "&oauth_verifier=" + verifier);
                    send(exchange, 302, "text/plain", new byte[0]);
                    return;
                }
                case "/oauth/access_token": {
                    String verifier = verifiers.remove(token);
                    if (verifier == null || !verifier.equals(parameter(authorization, "oauth_verifier"))) {
                        unauthorized(exchange);
                        return;
                    }
                    requestTokens.remove(token);
                    String accessToken = UUID.randomUUID().toString();
                    accessTokens.add(accessToken);
                    sendForm(exchange, "oauth_token=" + accessToken + "&oauth_token_secret=" + UUID.randomUUID());
                    return;
                }
                case "/oauth/logout":
                    accessTokens.remove(token);
                    send(exchange, 200, "text/plain", new byte[0]);
                    return;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    private synchronized void record(Received request) throws IOException {
        received.add(request);
        if (recordFolder != null && request.body.length > 0) {
            recordFolder.mkdirs();
            String name = String.format("%03d-%s%s", received.size(), request.method, request.path.replace('/', '_'));
            Files.write(new File(recordFolder, name).toPath(), request.body);
        }
    }

    private byte[] content(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (!contentType(file).contains("charset=utf-8")) {
            return bytes;
        }
        return new String(bytes, StandardCharsets.UTF_8).replace("${server}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(File file) {
        String name = file.getName();
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".json") || !name.contains(".")) {
            return "application/json; charset=utf-8";
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    /**
     * The screen with only those list items whose texts contain the search, ignoring case.
     */
    private static byte[] search(byte[] screen, String search) {
        JsonObject json = new JsonParser().parse(new String(screen, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray items = json.getAsJsonObject("structure").getAsJsonObject("list").getAsJsonArray("items");
        String lowerCaseSearch = search.toLowerCase(Locale.ROOT);
        for (Iterator<JsonElement> iterator = items.iterator(); iterator.hasNext(); ) {
            if (!containsText(iterator.next(), lowerCaseSearch)) {
                iterator.remove();
            }
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static boolean containsText(JsonElement element, String search) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                if (containsText(child, search)) {
                    return true;
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (entry.getKey().equals("text") && value.isJsonPrimitive() ? value.getAsString().toLowerCase(Locale.ROOT).contains(search) : containsText(value, search)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads a parameter of a query string or of an OAuth Authorization header.
     */
    static String parameter(String text, String name) throws IOException {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?:^|[\\s,&])" + name + "=\"?([^\",&]*)\"?").matcher(text);
        return matcher.find() ? URLDecoder.decode(matcher.group(1), "UTF-8") : null;
    }

    private static void unauthorized(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("WWW-Authenticate", "OAuth realm=\"content\"");
        send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendForm(HttpExchange exchange, String form) throws IOException {
        send(exchange, 200, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Runs the server on its own: ContentServer CONTENT_FOLDER [PORT [RECORD_FOLDER]].
     */
    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080,
                args.length > 2 ? new File(args[2]) : null);
        server.start();
        System.out.println("Content server at " + server.getBaseUrl());
    }
}
