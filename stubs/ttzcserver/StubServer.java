// Stand-in for the app's backend server, which can't be had here: a small HTTP server on loopback
// that the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort), so requests arrive with
// the absolute request line of the fixed hosts the code names and are answered by path. It reads
// query strings, url-encoded forms and multipart forms (files under "upload"), keeps the uploaded
// files in a temp folder and serves them back under /ttzc/upload/<name>.
package ttzcserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** The address under which uploaded and seed files are served (the host the code names). */
    static final String UPLOAD_URL = "http://203.0.113.10:8080/ttzc/upload/";

    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final Path uploads;
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final Api api;

    private StubServer(int port) throws IOException, JSONException {
        uploads = Files.createTempDirectory("ttzc-upload");
        api = new Api(new Store(resource("/ttzcserver/seed.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(threads);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the seed data loaded fresh. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops the server and removes the files uploaded to it. */
    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        File[] files = uploads.toFile().listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        uploads.toFile().delete();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ttzc stand-in server on 127.0.0.1:" + server.port());
    }

    /** A request: its path under /ttzc/ (or /api/), its text parameters and its saved uploads. */
    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        /** File names (under /ttzc/upload/) of the files sent under "upload", in order. */
        final List<String> files = new ArrayList<>();

        Req(String path) {
            this.path = path;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String sub = path.startsWith("/ttzc/") ? path.substring(6)
                    : path.startsWith("/api/") ? path.substring(5) : null;
            if (sub != null && sub.startsWith("upload/")) {
                serveFile(ex, sub.substring(7));
                return;
            }
            Object reply = sub == null ? null : api.handle(request(ex, sub));
            if (reply == null) {
                System.err.println("ttzc stand-in server: no such path " + path);
                send(ex, 404, "application/json; charset=utf-8", "[]");
            } else {
                send(ex, 200, reply instanceof JSONArray ? "application/json; charset=utf-8"
                        : "text/html; charset=utf-8", reply.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "[]");
        }
    }

    /** The request's parameters: its query string and its form, url-encoded or multipart. */
    private Req request(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path);
        parseParams(req, ex.getRequestURI().getRawQuery(), false);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseParams(req, new String(body, StandardCharsets.UTF_8), true);
        }
        return req;
    }

    /**
     * Query strings and url-encoded forms. The app URL-encodes the text values of its forms before
     * it puts them in the form (multipart ones too), so a form's values are decoded once more after
     * the transport's decoding; query strings carry plain or once-encoded values.
     */
    private static void parseParams(Req req, String raw, boolean form) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = decode(pair.substring(eq + 1));
                req.p.put(decode(pair.substring(0, eq)), form ? decode(value) : value);
            }
        }
    }

    private void parseMultipart(Req req, byte[] body, String boundary) throws IOException {
        byte[] sep = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;   // past the boundary and its CRLF
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            int from = headEnd + 4;
            int to = next - 2;                  // the CRLF before the next boundary
            if (fileName != null) {
                req.files.add(save(fileName, body, from, to - from));
            } else if (name != null) {
                req.p.put(name, decode(new String(body, from, to - from, StandardCharsets.UTF_8)));
            }
            at = next;
        }
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private String save(String fileName, byte[] data, int off, int len) throws IOException {
        String name = "u" + uploadCount.incrementAndGet() + "-"
                + fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploads.resolve(name), Arrays.copyOfRange(data, off, off + len));
        return name;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = null;
        if (name.matches("[A-Za-z0-9._-]+")) {
            Path file = uploads.resolve(name);
            data = Files.exists(file) ? Files.readAllBytes(file) : bytes("/ttzcserver/upload/" + name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "");
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** URL-decodes once; a value that is not URL-encoded text is kept as it is. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(String resource) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            return in == null ? null : readAll(in);
        }
    }

    private static String resource(String name) throws IOException {
        byte[] data = bytes(name);
        if (data == null) {
            throw new IOException("missing class-path resource " + name);
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
