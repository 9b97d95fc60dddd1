// Stand-in for the app's backend server (not served anywhere): a small HTTP server on this machine
// (127.0.0.1, a free port) that answers each path the app calls in the envelope the app parses,
// computed from the request's fields and the server's own state (BackendState).
package local.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LocalBackend {
    /** The setting the app reads its backend base host from. */
    public static final String BASE_HOST_PROPERTY = "app.backend.baseHost";

    public static final BackendState state = new BackendState();

    private static final Map<String, PathHandler> table = new HashMap<>();
    private static final List<BackendRequest> handled = Collections.synchronizedList(new ArrayList<>());
    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;

    private LocalBackend() {
    }

    /** Starts the server once, points the app at it and returns its base URL ("http://127.0.0.1:PORT/"). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            if (table.isEmpty()) {
                Paths.registerAll(table);
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", LocalBackend::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        String base = baseUrl();
        System.setProperty(BASE_HOST_PROPERTY, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(BASE_HOST_PROPERTY);
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests answered so far, oldest first. */
    public static List<BackendRequest> requests() {
        synchronized (handled) {
            return new ArrayList<>(handled);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object reply = null;
        byte[] file = null;
        String fileType = "application/vnd.android.package-archive";
        try {
            BackendRequest request = BackendRequest.read(exchange);
            PathHandler handler;
            synchronized (LocalBackend.class) {
                handler = table.get(request.path);
            }
            if (request.path.matches("download/app-\\d+\\.apk")) {
                // The package Index/appUpdate links to: a made-up apk body (zip magic and its name).
                handled.add(request);
                file = ("PK\u0003\u0004" + request.path).getBytes(StandardCharsets.UTF_8);
            } else if (request.path.matches("download/[\\w-]+\\.zip")) {
                // The game's H5 package (config game_zip_url): a real zip of game_h5/index.html naming the request.
                handled.add(request);
                file = gameZip(request);
                fileType = "application/zip";
            } else if (handler == null) {
                code = 404;
                reply = Envelope.fail(404, "no such path: " + request.path);
            } else {
                handled.add(request);
                reply = handler.handle(request, state);
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = Envelope.fail(500, String.valueOf(e.getMessage()));
        }
        byte[] body = file != null ? file : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                file != null ? fileType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] gameZip(BackendRequest request) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"game_h5/", "game_h5/index.html"}) {
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(0L); // the same bytes (and MD5) for the same request
                zip.putNextEntry(entry);
            }
            zip.write(("<html><body>" + request.path + "?v=" + request.field("v") + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Runs the server on its own: prints the base URL and serves until the process ends. */
    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }
}
