package settings;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Replacement for the settings server behind R.string.Dtykz3n8, which can't be had here. It listens
 * at that address and answers GET address?i=ID with the file ID.txt of its folder: status, consent
 * info, extra text, title, message and link, one a line. An id it has no file for gets 404.
 * Start: java -cp target/classes settings.SettingsServer ADDRESS FOLDER
 */
public class SettingsServer {

    public static HttpServer start(String address, final File folder) throws IOException {
        URI uri = URI.create(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            String query = exchange.getRequestURI().getQuery();
            File settings = new File(folder, (query == null ? "" : query.replaceFirst("^i=", "")) + ".txt");
            boolean found = query != null && query.startsWith("i=") && settings.isFile();
            System.out.println("Settings stand-in: " + exchange.getRequestURI() + (found ? " -> 200" : " -> 404"));
            if (found) {
                byte[] body = Files.readAllBytes(settings.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args[0], new File(args[1]));
        System.out.println("Settings stand-in listening at " + args[0] + ", settings from " + args[1]);
    }
}
