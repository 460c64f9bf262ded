// Stand-in for the app's REST server (http://HOST:PORT/preventCrashApp/...): a small working server on
// the JDK's com.sun.net.httpserver with Gson, its state in memory (State), every endpoint in Api.
// Run: mvn -q test-compile exec:java -Dexec.args=8080   In tests: StubServer.start(0) ... stop().
package com.alvivik.anticollision.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final String PREFIX = "/preventCrashApp/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String baseUrl;
    private final State state;
    private final Api api;

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("Stub server running at " + server.getBaseUrl() + "  (app: -Danticollision.server=" + server.getBaseUrl() + ")");
        Thread.currentThread().join();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        state = State.load(baseUrl);
        api = new Api(state, new SmsSender(), baseUrl + PREFIX);
        http.createContext("/", this::handle);
        http.start();
    }

    /** http://127.0.0.1:PORT (the app appends /preventCrashApp/). */
    public String getBaseUrl() {
        return baseUrl;
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(PREFIX.length());
            if (name.startsWith("files/")) {
                serveFile(ex, name.substring("files/".length()));
                return;
            }
            Request request = Request.read(ex);
            Object reply;
            synchronized (state) {
                reply = api.call(name, request);
            }
            int status = 200;
            if (reply == null) {
                status = 404;
                reply = Api.fail(404, "接口不存在: " + name);
            }
            send(ex, status, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8",
                    GSON.toJson(Api.fail(500, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Uploaded files first, then the bundled ones in stub-server-files/ on the classpath. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        State.StoredFile file;
        synchronized (state) {
            file = state.files.get(name);
        }
        if (file == null && !name.contains("/") && !name.contains("..")) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stub-server-files/" + name)) {
                if (in != null) {
                    file = new State.StoredFile(contentType(name), State.readAll(in));
                }
            }
        }
        if (file == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, file.contentType, file.bytes);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One uploaded file of a multipart request. */
    static class Part {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Query parameters, plus the text parts and files of a multipart body. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        /** The parameter, or "" when it is missing. */
        String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The parameter as an int, or 0 when it is missing or not a number. */
        int integer(String name) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        static Request read(HttpExchange ex) throws IOException {
            Request r = new Request();
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && type != null) {
                byte[] body = State.readAll(ex.getRequestBody());
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (type.startsWith("multipart/") && boundary.find()) {
                    parseMultipart(body, boundary.group(1), r);
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
                }
            }
            return r;
        }

        private static void parseQuery(String raw, Map<String, String> into) throws UnsupportedEncodingException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            }
        }

        private static void parseMultipart(byte[] body, String boundary, Request r) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int next = indexOf(body, delimiter, start);
                int headerEnd = indexOf(body, blank, start);
                if (next < 0 || headerEnd < 0 || headerEnd > next) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = group("(?:^|[;\\s])name=\"([^\"]*)\"", headers);
                String filename = group("filename=\"([^\"]*)\"", headers);
                if (filename != null) {
                    String partType = group("(?im)^content-type:\\s*(\\S+)", headers);
                    r.files.add(new Part(filename, partType == null ? contentType(filename) : partType, content));
                } else if (name != null) {
                    String text = new String(content, StandardCharsets.UTF_8);
                    // Retrofit's Gson converter sends @PartMap strings as JSON: "value".
                    if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                        text = GSON.fromJson(text, String.class);
                    }
                    r.params.put(name, text);
                }
                pos = next;
            }
        }

        private static String group(String regex, String text) {
            Matcher m = Pattern.compile(regex).matcher(text);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
