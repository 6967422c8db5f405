/* Stand-in for the vendor's HTTP API that the app calls (not to be had): app.vendor.example's
 * get_apps_info and get_yinsi_url, update.example's check_apps_update, and the files their answers
 * point to (the update APK, app logos). It answers from the data files in the directory it is
 * given; the app reaches it through the JVM's http proxy settings (http.proxyHost/http.proxyPort)
 * pointed at it, whatever host a URL names.
 *
 *   POST /api/apps/<call> with form field package_name -> <dir>/<call>.json as it is, or
 *        {"code":1,"msg":"package_name is required"} without that field; 404 if there is no file
 *   GET  /<path> -> the file <dir>/<path>, with its length (download progress); 404 if none
 *
 * Run: java -cp target/classes vendorapi.VendorApiServer <port> <data dir>
 */
package vendorapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class VendorApiServer {

    private final HttpServer server;
    private final Path dataDir;

    /** Listens on the loopback address at port (0 picks a free one) and serves dataDir. */
    public VendorApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            // Every answer closes its connection, so no client keeps one to a server that stops.
            exchange.getResponseHeaders().set("Connection", "close");
            if (path.startsWith("/api/apps/") && "POST".equals(exchange.getRequestMethod())) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!hasField(form, "package_name")) {
                    send(exchange, 200, "application/json",
                            "{\"code\":1,\"msg\":\"package_name is required\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendFile(exchange, dataDir.resolve(path.substring("/api/apps/".length()) + ".json"), "application/json");
            } else if ("GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, dataDir.resolve(path.substring(1)), "application/octet-stream");
            } else {
                send(exchange, 405, "text/plain", new byte[0]);
            }
        }
    }

    private static boolean hasField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)
                    && eq < pair.length() - 1) {
                return true;
            }
        }
        return false;
    }

    private void sendFile(HttpExchange exchange, Path file, String type) throws IOException {
        file = file.normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, type, Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: VendorApiServer <port> <data dir>");
            System.exit(2);
        }
        VendorApiServer server = new VendorApiServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Vendor API stand-in on port " + server.port() + ", data from " + args[1]);
    }
}
