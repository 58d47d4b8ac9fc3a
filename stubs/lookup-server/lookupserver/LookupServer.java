// Stand-in for the BIN lookup server, which can't be had here: answers GET /lookup/<bin> on
// 127.0.0.1 from its own data file, lookup-data.json beside it.
package lookupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LookupServer {
    private final HttpServer server;
    private final JSONObject data;
    /** The base URL to store as preference "url". */
    public final String url;

    private LookupServer() throws Exception {
        try (InputStream in = LookupServer.class.getResourceAsStream("/lookup-data.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            data = new JSONObject(bytes.toString(StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lookup/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static LookupServer start() throws Exception {
        return new LookupServer();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String bin = exchange.getRequestURI().getPath().substring("/lookup/".length());
        JSONObject answer = new JSONObject();
        try {
            JSONObject range = findRange(bin);
            if (range == null) {
                answer.put("status", "error").put("message", "No card found for BIN " + bin);
            } else {
                JSONObject card = new JSONObject(range.toString());
                card.remove("from");
                card.remove("to");
                if (!card.isNull("alpha2")) {
                    card.put("country", data.getJSONObject("countries").getJSONObject(card.getString("alpha2")));
                }
                answer.put("status", "success").put("data", card);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The range whose bounds hold the BIN's first six digits, or null. */
    private JSONObject findRange(String bin) throws Exception {
        if (!bin.matches("\\d{6}.*")) {
            return null;
        }
        String prefix = bin.substring(0, 6);
        JSONArray ranges = data.getJSONArray("ranges");
        for (int i = 0; i < ranges.length(); i++) {
            JSONObject range = ranges.getJSONObject(i);
            if (prefix.compareTo(range.getString("from")) >= 0 && prefix.compareTo(range.getString("to")) <= 0) {
                return range;
            }
        }
        return null;
    }
}
