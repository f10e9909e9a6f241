/*
 * Stand-in for the more-apps service, whose server can't be had here: a JDK-only HTTP server on
 * 127.0.0.1 and the port given to it (0 takes a free one). For GET /<id> it serves the app list
 * that the data file <id>.json in the given folder holds (a JSON array of objects with title,
 * logo_img and url), and 404 for an id without a file. The app is pointed at it by setting
 * Apis.Host to http://127.0.0.1:<port>/.
 * Run on its own: java stubs/host/moreapps/MoreAppsServer.java 8080 stubs/host/moreapps
 */
package moreapps;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring(1);
            Path file = folder.resolve(id + ".json");
            if (id.matches("[A-Za-z0-9_-]+") && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("More-apps stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
