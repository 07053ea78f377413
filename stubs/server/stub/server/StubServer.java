package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the warehouse server, which can't be had: serves the ERP calls (/tssklad/...) and
 * the API2 calls (/v1/...) that the app makes, on a loopback port, from the data in a {@link Store}.
 * Tests start it in-process with {@link #start(int)}; {@link #main} starts it alone.
 */
public final class StubServer {
    private static final Gson GSON = new Gson();

    final Store store;
    private final HttpServer http;
    private final ErpApi erp;
    private final Api2 api2;

    /** A refused call: the HTTP status and the message the app shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    record Call(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        JsonObject json() {
            return body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private StubServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        erp = new ErpApi(store);
        api2 = new Api2(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given loopback port (0: a free one) with the seed in stubs/server/seed.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, Path.of("stubs/server/seed.json"));
    }

    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, seed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to set as the app's server URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** What the app uploaded of one kind (ERP backup and log, API2 zip and db), oldest first. */
    public List<byte[]> uploads(String kind) {
        synchronized (store) {
            return store.uploads.stream().filter(u -> u.kind().equals(kind)).map(Store.Upload::data).toList();
        }
    }

    /** The batches the app sent (ERP batch, docbatch and batches), oldest first, as received. */
    public List<JsonObject> batches() {
        synchronized (store) {
            return List.copyOf(store.batches);
        }
    }

    /** The products as the server holds them now (API2 form), by code. */
    public Map<String, JsonObject> products() {
        synchronized (store) {
            return Map.copyOf(store.products);
        }
    }

    /** The documents by number; each item holds "delivered", the amount booked against it. */
    public Map<String, JsonObject> documents() {
        synchronized (store) {
            return Map.copyOf(store.documents);
        }
    }

    /** The stocktakings it keeps, each as "warehouse|date" with its state (0 closed, 2 counted, 4 diff available). */
    public Map<String, Integer> stocktakings() {
        synchronized (store) {
            Map<String, Integer> states = new LinkedHashMap<>();
            store.stocktakings.forEach((key, st) -> states.put(key, st.status));
            return states;
        }
    }

    /** Renames a warehouse, as the server's own administration does, and stamps the warehouse list as changed. */
    public void renameWarehouse(int id, String name) {
        synchronized (store) {
            store.warehouses.get(id).addProperty("name", name);
            store.warehousesChanged = Store.now();
        }
    }

    /** Arguments: the port (default 8080) and the seed file (default stubs/server/seed.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("Stub server at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int status = 200;
        JsonElement out;
        try {
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            Call call = new Call(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), headers,
                    ex.getRequestBody().readAllBytes());
            synchronized (store) {
                if (path.startsWith("/tssklad/")) {
                    out = erp.handle(call);
                } else if (path.startsWith("/v1/")) {
                    out = api2.handle(call);
                } else {
                    throw new Fail(404, "Not found: " + path);
                }
            }
        } catch (Fail f) {
            status = f.code;
            out = error(path, f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = error(path, "Bad request: " + e.getMessage());
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The error body each backend sends: ERP {error_message}, API2 {common: {error_message, …}}. */
    private static JsonObject error(String path, String message) {
        JsonObject body = obj("error_message", message);
        if (path.startsWith("/v1/")) {
            body.add("not_valid_fields", new JsonArray());
            return obj("common", body);
        }
        return body;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** A JSON object from name/value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static List<String> strings(JsonElement list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    static List<Integer> ints(JsonElement list) {
        List<Integer> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(e -> out.add(e.getAsInt()));
        }
        return out;
    }
}
