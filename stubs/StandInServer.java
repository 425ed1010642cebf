/*
 * Stand-in for the app's servers, which can't be reached from here: the user-count service at
 * 203.0.113.10:8080 (ApplicationUserCount) and the feed and image store at images.example.
 * The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so it
 * serves by the request's path, whatever host the request names.
 *
 *   java stubs/StandInServer.java PORT FOLDER
 *
 * GET /ApplicationUserCount/setUserDetails?uniqueId=..&platformId=..&applicationId=.. records the
 * device for that application and answers with the number of distinct uniqueIds seen for it.
 * Any other GET answers with the file at that path under FOLDER, or 404.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args[1]);
        Map<String, Set<String>> users = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = 200;
            byte[] body;
            if (path.equals("/ApplicationUserCount/setUserDetails")) {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                Set<String> ids = users.computeIfAbsent(query.get("applicationId"), k -> new HashSet<>());
                ids.add(query.get("uniqueId"));
                System.out.println("setUserDetails uniqueId=" + query.get("uniqueId") + " platformId=" + query.get("platformId")
                        + " applicationId=" + query.get("applicationId") + ": " + ids.size() + " users");
                body = String.valueOf(ids.size()).getBytes();
            } else {
                Path file = folder.resolve(path.substring(1));
                if (Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                } else {
                    status = 404;
                    body = "not found".getBytes();
                }
                System.out.println("GET " + path + ": " + status);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("stand-in server on 127.0.0.1:" + args[0] + ", files from " + folder);
    }
}
