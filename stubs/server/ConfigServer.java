// Stand-in for the vendor's config host (misc.vendor.example, not reachable from here): serves
// stubs/server/www for any host, also as an HTTP proxy target (absolute-form request lines).
// Run from the repo root: java stubs/server/ConfigServer.java [port]   (default port 8089)
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class ConfigServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path root = Paths.get("stubs/server/www").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = root.resolve(path == null ? "" : path.replaceFirst("^/+", "")).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            String name = file.getFileName() == null ? "" : file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".js") ? "application/json"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream");
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (found ? 200 : 404));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(found ? 200 : 404, head || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) {
                    out.write(body);
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("ConfigServer serving " + root + " on 127.0.0.1:" + port);
    }
}
