// A plain stand-in for the ad server, which is an outside service: not the real one. It answers the
// loader's ad request (/ad) with stubs/ad.json, its ${base} made this server's address, serves the
// ad's media from stubs/, and prints each request body that it is sent (the reports).
// Run from the project's root: java stubs/AdServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path dir = Paths.get("stubs").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0) {
                System.out.println(exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
            }
            String path = exchange.getRequestURI().getPath();
            Path file = dir.resolve(path.equals("/ad") ? "ad.json" : path.substring(1)).normalize();
            byte[] answer = file.startsWith(dir) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (answer != null && path.equals("/ad")) {
                answer = new String(answer, StandardCharsets.UTF_8).replace("${base}", "http://localhost:" + port).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            if (answer != null) {
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Stand-in ad server on http://localhost:" + port);
    }
}
