// Stand-in for the app's backend API and location service (servers that can't be had here): a
// small HTTP server on this machine, at the api_base_url setting's address.
//   POST /json (key)  answers the caller's LocationInfo from the table in locations.tsv
//   POST /     (param) reads the AES body with the app's own AesCipher; 400 to one it cannot read
package backend;

import app.util.AesCipher;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendStub {
    public static final int PORT = 18089;
    private static HttpServer server;
    private static final Map<String, Integer> requests = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        final Map<String, Map<String, String>> locations = loadLocations();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.merge(path, 1, Integer::sum);
            }
            Map<String, String> form = readForm(exchange);
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{}");
            } else if (path.equals("/json")) {
                Map<String, String> row = locations.get(exchange.getRemoteAddress().getAddress().getHostAddress());
                if (!form.containsKey("key") || row == null) reply(exchange, 404, "{}");
                else reply(exchange, 200, new Gson().toJson(row));
            } else if (path.equals("/")) {
                String body = form.containsKey("param") ? AesCipher.decrypt(form.get("param")) : "";
                // a readable body is taken; the reply carries no config of its own
                if (body.isEmpty()) reply(exchange, 400, "{}");
                else reply(exchange, 200, "{\"n\":\"\"}");
            } else {
                reply(exchange, 404, "{}");
            }
        });
        server.start();
    }

    public static int count(String path) {
        synchronized (requests) {
            return requests.getOrDefault(path, 0);
        }
    }

    private static Map<String, Map<String, String>> loadLocations() throws IOException {
        String[] columns = {"ip", "city", "country", "country_name", "country_code", "org"};
        Map<String, Map<String, String>> table = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BackendStub.class.getResourceAsStream("/locations.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#") || line.isBlank()) continue;
                String[] cells = line.split("\t");
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) row.put(columns[i], cells[i]);
                table.put(cells[0], row);
            }
        }
        return table;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
