/*
 * Each call is dispatched on its method and path into the shared Store, whose maps and lists the
 * routes read and change directly. handle builds the route key, parses the JSON body, resolves the
 * calling user from the token table and then hands off to a helper or a switch case. Every answer
 * is a JsonObject, and every refusal is thrown as a Fail carrying an HTTP status. Only login puts
 * tokens into the store, so it must run before any call past the token check.
 */
package stub.server;

import static stub.server.Store.orEmpty;
import static stub.server.Store.str;
import static stub.server.StubServer.array;
import static stub.server.StubServer.ints;
import static stub.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Call;
import stub.server.StubServer.Fail;

/**
 * The API2 backend: /v1/... with request bodies under "data", answered with "item" or "list".
 * Login and registration need no token; every other call takes the TS-Token that login gave.
 */
final class Api2 {
    /**
     * All the data the calls read and change lives in this store; this class keeps no state of its
     * own.
     */
    private final Store store;

    Api2(Store store) {
        this.store = store;
    }

    /**
     * The checks run in this order: login, register, token, product path, document path, then the
     * switch. Product codes are caught before the switch, so only the bare /v1/products/ path
     * reaches its list and create cases.
     */
    JsonElement handle(Call c) {
        String route = c.method() + " " + c.path();
        // Log uploads carry raw file bytes rather than JSON, so their body is not parsed. GET and
        // DELETE calls, and a POST with an empty body, leave data null.
        JsonObject data = c.method().equals("POST") && c.body().length > 0 && !c.path().startsWith("/v1/logs/")
                ? c.json().getAsJsonObject("data") : null;
        if (route.equals("POST /v1/login/")) {
            // checkPassword gives null on a wrong login or password, which becomes 401. The answer
            // renames the stored app_features to features_app.
            JsonObject user = store.checkPassword(str(data, "usr"), str(data, "pwd"));
            if (user == null) {
                throw new Fail(401, "Wrong e-mail or password");
            }
            return obj("item", obj("email", user.get("email"), "features_app", user.get("app_features"), "name", user.get("name"),
                    "surname", user.get("surname"), "token", store.issueToken(user), "currency", user.get("currency")));
        }
        if (route.equals("POST /v1/register/")) {
            register(data);
            return new JsonObject();
        }
        // A token that no login issued finds no user, so every route below this line needs a prior
        // login.
        JsonObject user = store.tokens.get(orEmpty(c.header("TS-Token")));
        if (user == null) {
            throw new Fail(401, "Not logged in");
        }
        // A code is taken only when something follows the prefix. It is URL-decoded as UTF-8, so
        // "/v1/products/A%2FB+1" gives the code "A/B 1".
        String product = c.path().startsWith("/v1/products/") && c.path().length() > "/v1/products/".length()
                ? URLDecoder.decode(c.path().substring("/v1/products/".length()), StandardCharsets.UTF_8) : null;
        if (product != null) {
            return product(c.method(), product, data);
        }
        if (route.startsWith("GET /v1/documents/")) {
            return obj("item", document(user, URLDecoder.decode(c.path().substring("/v1/documents/".length()), StandardCharsets.UTF_8)));
        }
        switch (route) {
            case "GET /v1/changes/":
                // The last_change times are the ones the product calls and registration set below,
                // and they are sent with the server's current time.
                return obj("item", obj("changes", array(List.of(obj("agenda", "products", "last_change", store.productsChanged),
                        obj("agenda", "warehouses", "last_change", store.warehousesChanged))), "current_time", Store.now()));
            case "POST /v1/batches/":
                book(user, data);
                return new JsonObject();
            case "GET /v1/products/":
                return obj("list", array(new ArrayList<>(store.products.values())));
            case "POST /v1/products/":
                // A duplicate code is refused with 400. Otherwise the posted object is stored as
                // it is, so the product list returns exactly what was posted.
                if (store.products.containsKey(str(data, "product_code"))) {
                    throw new Fail(400, "Product " + str(data, "product_code") + " exists");
                }
                store.products.put(str(data, "product_code"), data);
                store.productsChanged = Store.now();
                return new JsonObject();
            case "GET /v1/stocktakings/":
                return obj("item", stocktaking(store.stocktaking(warehouse(user, c.query().get("id_warehouse")), c.query().get("date"))));
            case "GET /v1/stocktakings/diff":
                return obj("list", store.stocktaking(warehouse(user, c.query().get("id_warehouse")), c.query().get("date")).diff);
            case "GET /v1/stocktakings/list":
                return obj("list", array(store.stocktakings.values().stream()
                        .filter(st -> Store.warehouseIds(user).contains(st.warehouse)).map(this::stocktaking).toList()));
            case "POST /v1/stocktakings/diff":
                store.generateDiff(store.stocktaking(warehouse(user, str(data, "id_warehouse")), str(data, "date")));
                return new JsonObject();
            case "POST /v1/stocktakings/":
                store.close(store.stocktaking(warehouse(user, str(data, "id_warehouse")), str(data, "date")));
                return new JsonObject();
            case "DELETE /v1/stocktakings/":
                Store.Stocktaking st = store.stocktaking(warehouse(user, c.query().get("id_warehouse")), c.query().get("date"));
                // Closed stocktakings cannot be deleted. The open one is removed by value from the
                // map's values.
                if (st.status == Store.CLOSED) {
                    throw new Fail(400, "Stocktaking " + st.date + " is closed");
                }
                store.stocktakings.values().remove(st);
                return new JsonObject();
            case "POST /v1/inventory/movements/filter":
                return obj("list", movements(user, data));
            case "POST /v1/inventory/filter":
                return obj("list", status(user, data));
            case "GET /v1/warehouses/":
                // Every warehouse id listed on the user must be a key of store.warehouses, because
                // its name and wp_active are read from there.
                return obj("list", array(Store.warehouseIds(user).stream().map(id -> obj("id_warehouse", id,
                        "name", store.warehouses.get(id).get("name"), "wp_active", store.warehouses.get(id).get("wp_active"))).toList()));
            case "GET /v1/zpl/":
                List<JsonObject> templates = new ArrayList<>();
                // Templates come from the seed and no call here changes them; the id is renamed to
                // id_template.
                store.seed.getAsJsonArray("zpl").forEach(e -> {
                    JsonObject t = e.getAsJsonObject();
                    templates.add(obj("id_template", t.get("id"), "name", t.get("name"), "height", t.get("height"),
                            "width", t.get("width"), "zpl", t.get("zpl")));
                });
                return obj("list", array(templates));
            case "POST /v1/logs/":
                // The raw body is kept with the uploader's login and the ext query parameter.
                store.uploads.add(new Store.Upload(str(user, "login"), orEmpty(c.query().get("ext")), c.body()));
                return new JsonObject();
            default:
                // Unknown routes get 404, including for example PUT on the bare /v1/products/
                // path.
                throw new Fail(404, "Not found: " + route);
        }
    }

    /** A new company account: its user (the e-mail is the login) and its warehouses. */
    private void register(JsonObject data) {
        JsonObject u = data.getAsJsonObject("user");
        // A duplicate e-mail is refused before anything is written, so a failed registration
        // leaves the store unchanged.
        if (store.user(str(u, "email")) != null) {
            throw new Fail(400, "User " + str(u, "email") + " exists");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("warehouses")) {
            // The maximum is recomputed on each pass, so new warehouses get consecutive ids. With
            // existing keys 1 and 4, two new warehouses get 5 and 6; an empty map starts at 1.
            int id = store.warehouses.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            JsonObject w = e.getAsJsonObject();
            store.warehouses.put(id, obj("id", id, "name", w.get("name"), "wp_active", w.get("wp_active"), "places", new JsonArray()));
            ids.add(id);
        }
        // The sent password_hash is stored as the password, and both feature sets are copied from
        // the seed. Only warehousesChanged is updated, not productsChanged.
        store.users.add(obj("login", u.get("email"), "password", data.get("password_hash"), "name", u.get("name"),
                "surname", u.get("surname"), "email", u.get("email"), "currency", u.get("currency"), "warehouses", ids,
                "erp_features", store.seed.get("erp_features"), "app_features", store.seed.get("app_features")));
        store.warehousesChanged = Store.now();
    }

    private JsonObject product(String method, String code, JsonObject data) {
        // The existence check comes before the method check, so an unknown code gets 404 even for
        // a method that would get 405.
        if (!store.products.containsKey(code)) {
            throw new Fail(404, "Product " + code + " not found");
        }
        if (method.equals("DELETE")) {
            store.products.remove(code);
        } else if (method.equals("POST")) {
            // The new entry is keyed by the body's product_code, so a POST can rename a product.
            store.products.remove(code);
            store.products.put(str(data, "product_code"), data);
        } else {
            throw new Fail(405, method + " not allowed");
        }
        store.productsChanged = Store.now();
        return new JsonObject();
    }

    private JsonObject document(JsonObject user, String number) {
        JsonObject doc = store.documents.get(number);
        // A missing document and one in a warehouse the user cannot reach give the same 404.
        if (doc == null || !Store.warehouseIds(user).contains(doc.get("warehouse").getAsInt())) {
            throw new Fail(404, "Document " + number + " not found");
        }
        JsonArray items = new JsonArray();
        int n = 0;
        for (JsonElement e : doc.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            // Items are numbered from 1 in stored order. An empty place gives an empty wplace
            // list; otherwise wplace is a one-element list.
            items.add(obj("item_number", ++n, "product_code", i.get("product"), "lot", i.get("lot"), "amount_ordered", i.get("amount"),
                    "amount_delivered", i.get("delivered"), "wplace", str(i, "place").isEmpty() ? List.of() : List.of(str(i, "place")),
                    "direction", doc.get("direction")));
        }
        // The expiration limit is fixed at 1.0 with today's date. Only the document's own
        // direction is allowed, with types R and V.
        return obj("document_number", number, "description", doc.get("description"), "expiration_limit", 1.0,
                "expiration_limit_date", Store.today(), "document_items", items,
                "batch_settings", obj("allowed_types", List.of("R", "V"), "allowed_directions", List.of(str(doc, "direction"))));
    }

    private int warehouse(JsonObject user, String id) {
        // An id outside the user's warehouses gives 403. An id that is not a number makes parseInt
        // throw NumberFormatException rather than a Fail.
        int warehouse = Integer.parseInt(orEmpty(id));
        if (!Store.warehouseIds(user).contains(warehouse)) {
            throw new Fail(403, "No access to warehouse");
        }
        return warehouse;
    }

    private JsonObject stocktaking(Store.Stocktaking st) {
        // The ufids are derived from the document numbers, so inDoc 17 gives "IN-17". A missing
        // document gives a null ufid.
        return obj("date", st.date, "id_warehouse", st.warehouse, "status", String.valueOf(st.status), "in_doc", st.inDoc,
                "out_doc", st.outDoc, "in_ufid", st.inDoc == null ? null : "IN-" + st.inDoc,
                "out_ufid", st.outDoc == null ? null : "OUT-" + st.outDoc);
    }

    /** A Json2Batch: batch_settings, batch_items (amount_base_unit) and batch_extras. */
    private void book(JsonObject user, JsonObject batch) {
        JsonObject settings = batch.getAsJsonObject("batch_settings");
        Map<String, String> extras = new LinkedHashMap<>();
        if (batch.has("batch_extras")) {
            // If a key repeats in batch_extras, the later value wins.
            batch.getAsJsonArray("batch_extras").forEach(e -> extras.put(str(e.getAsJsonObject(), "key"), str(e.getAsJsonObject(), "value")));
        }
        List<Store.Item> items = new ArrayList<>();
        for (JsonElement e : batch.getAsJsonArray("batch_items")) {
            JsonObject i = e.getAsJsonObject();
            // Only the first of a comma-separated wplace list is booked, so "A1,B2" books at A1.
            String place = orEmpty(str(i, "wplace")).split(",")[0];
            items.add(new Store.Item(str(i, "product_code"), orEmpty(str(i, "lot")), str(i, "date_exp"),
                    i.get("amount_base_unit").getAsDouble(), place, ""));
        }
        // Without a transfer_warehouse extra, the transfer warehouse passed on is -1.
        store.book(user, batch, orEmpty(str(settings, "direction")), settings.get("id_warehouse").getAsInt(),
                Integer.parseInt(extras.getOrDefault("transfer_warehouse", "-1")), str(settings, "document_number"),
                str(settings, "name"), str(settings, "date"), items);
    }

    /** Booked movements of the warehouses; I keeps intakes, O outtakes, level 0 leaves lots out. */
    private JsonArray movements(JsonObject user, JsonObject data) {
        List<Integer> warehouses = Store.allowed(user, ints(data.get("id_warehouses")));
        String direction = orEmpty(str(data, "doc_direction")), query = str(data, "search_query");
        boolean lots = data.has("level") && data.get("level").getAsInt() > 0;
        return array(store.movements.stream().filter(m -> warehouses.contains(m.warehouse())
                        && (!direction.equals("I") || m.amount() > 0) && (!direction.equals("O") || m.amount() < 0)
                        && (store.productMatches(m.product(), query) || Store.contains(query, m.lot(), m.ufid(), m.source())))
                .map(m -> obj("amount_base_unit", m.amount(), "doc_number", m.doc(), "lot", lots ? m.lot() : "",
                        "name", store.productName(m.product()), "product_code", m.product(), "doc_created_date", m.date(),
                        "id_customer", m.companyId(), "customer_name", m.companyName(), "unit", store.unit(m.product()),
                        "ufid", m.ufid(), "meta", m.note() == null ? null : obj("note", m.note()),
                        "unit_price", store.buyPrice(m.product()))).toList());
    }

    /** Stock by warehouse and product, and by lot unless level is 0; priced at the buying price. */
    private JsonArray status(JsonObject user, JsonObject data) {
        List<Integer> warehouses = Store.allowed(user, ints(data.get("id_warehouses")));
        // Rows are grouped by warehouse, product and, when level is above 0, lot. At level 0 all
        // lots of a product in a warehouse are summed, so lots of +5 and -5 give 0 and the row is
        // left out.
        int level = data.has("level") ? data.get("level").getAsInt() : 0;
        Map<List<Object>, Double> amounts = new LinkedHashMap<>();
        store.stock.stream().filter(s -> warehouses.contains(s.warehouse))
                .forEach(s -> amounts.merge(List.of(s.warehouse, s.product, level > 0 ? s.lot : ""), s.amount, Double::sum));
        List<JsonObject> out = new ArrayList<>();
        amounts.forEach((k, amount) -> {
            int w = (Integer) k.get(0);
            String code = (String) k.get(1);
            JsonObject buy = store.buyPrice(code);
            // Without a buying price the price is 0 and wh_price is null. Otherwise the total is
            // amount times the base price, for example 3 × 2.5 = 7.5.
            double price = buy == null ? 0 : buy.get("base").getAsDouble();
            if (amount != 0) {
                out.add(obj("amount", amount, "id_warehouse", w, "level", level, "lot", k.get(2),
                        "name", store.warehouses.get(w).get("name"), "product_code", code, "product_name", store.productName(code),
                        "unit", store.unit(code), "wh_price", buy == null ? null
                                : obj("total_price", amount * price, "avg_price", price, "currency", buy.get("currency"))));
            }
        });
        return array(out);
    }
}
