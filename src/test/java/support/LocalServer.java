package support;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.server.ServerApi;
import localserver.LocalRestServer;

/**
 * The local stand-in server on a free port, with the game pointed at it; close() stops it and
 * points the game back where it was.
 */
public final class LocalServer implements AutoCloseable {

    public final LocalRestServer server;
    private final String previousUrl;

    private LocalServer() throws IOException {
        server = new LocalRestServer(0, null, ServerApi.config.apiKey);
        server.start();
        previousUrl = ServerApi.config.baseUrl;
        ServerApi.config.setBaseUrl("http://127.0.0.1:" + server.getPort());
    }

    public static LocalServer start() {
        try {
            return new LocalServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the game at a local port nothing listens on (server unreachable). */
    public static String pointAtNothing() {
        String previous = ServerApi.config.baseUrl;
        try (ServerSocket socket = new ServerSocket(0)) {
            ServerApi.config.setBaseUrl("http://127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return previous;
    }

    /** Adds a row to a table through the server's REST route; gives its id. */
    public int insert(String table, Object row) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ServerApi.config.baseUrl + "/records/" + table)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("X-API-Key", ServerApi.config.apiKey);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(row).getBytes(StandardCharsets.UTF_8));
            }
            return Integer.parseInt(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<JsonObject> rows(String table) {
        return server.rows(table);
    }

    /** Waits (up to 10 s) for something the network thread does. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    @Override
    public void close() {
        server.stop();
        ServerApi.config.setBaseUrl(previousUrl);
    }
}
