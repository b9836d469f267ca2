/*
 * Stand-in for the maker's ad-config server, which can't be had: a small server for this machine
 * only, plain JDK (com.sun.net.httpserver), no build needed.
 *
 *   java stubs/adserver/AdServer.java [port]        (from the project root; port defaults to 8765)
 *
 * GET /app/getAds?appKey=KEY answers 200 with the JSON in ads.json beside this file (read on every
 * request, so edits show at once); without appKey it answers 400, any other path 404.
 * The app asks it at the string ad_server_base_url in src/main/res/values/notify.xml
 * (http://127.0.0.1:8765/; from an emulator use http://10.0.2.2:8765/).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path json = Paths.get("stubs", "adserver", "ads.json");
        if (!Files.exists(json)) {
            json = Paths.get("ads.json");
        }
        Path adsFile = json.toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, adsFile));
        server.start();
        System.out.println("AdServer on http://127.0.0.1:" + port + "/app/getAds?appKey=... serving " + adsFile);
    }

    private static void handle(HttpExchange exchange, Path adsFile) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        boolean hasKey = query != null && ("&" + query).matches(".*&appKey=[^&]+.*");
        int status;
        byte[] body;
        if (!"/app/getAds".equals(exchange.getRequestURI().getPath())) {
            status = 404;
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } else if (!hasKey) {
            status = 400;
            body = "{\"error\":\"appKey missing\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            body = Files.readAllBytes(adsFile);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
