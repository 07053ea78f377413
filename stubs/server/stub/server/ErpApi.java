package stub.server;

import static stub.server.Store.orEmpty;
import static stub.server.Store.str;
import static stub.server.StubServer.array;
import static stub.server.StubServer.ints;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.StubServer.Call;
import stub.server.StubServer.Fail;

/**
 * The ERP backend: POST /tssklad/{name}/ with a JSON body, answered in the v1 JSON forms. Version,
 * ruk, auth and login need no credentials; every other call takes the access_token header of an
 * oauth login, or usr and pwd in its body.
 */
final class ErpApi {
    private final Store store;

    ErpApi(Store store) {
        this.store = store;
    }

    JsonElement handle(Call c) {
        String name = c.path().substring("/tssklad/".length()).replace("/", "");
        boolean get = name.equals("version") || name.equals("ruk");
        if (!c.method().equals(get ? "GET" : "POST")) {
            throw new Fail(405, c.method() + " not allowed on " + c.path());
        }
        if (name.equals("backup") || name.equals("log")) {
            // Raw bytes, with no body to carry usr and pwd: kept under the token's user, if any.
            JsonObject user = store.tokens.get(orEmpty(c.header("access_token")));
            store.uploads.add(new Store.Upload(user == null ? "" : str(user, "login"), name, c.body()));
            return new JsonObject();
        }
        JsonObject body = c.json();
        switch (name) {
            case "version":
                return obj("api_version", str(store.seed, "api_version"), "features", str(store.seed, "server_features"));
            case "ruk":
                String ruk = UUID.randomUUID().toString().replace("-", "");
                store.ruks.add(ruk);
                return obj("ruk", ruk);
            case "auth":
                return authenticate(c.query().get("username"), str(body, "hash"));
            case "login":
                JsonObject user = store.checkPassword(str(body, "usr"), str(body, "pwd"));
                if (user == null) {
                    throw new Fail(401, "Wrong user name or password");
                }
                return login(user);
            default:
                return call(name, user(c, body), body, c);
        }
    }

    private JsonElement call(String name, JsonObject user, JsonObject body, Call c) {
        switch (name) {
            case "changes":
                return obj("changes", array(List.of(obj("agenda", "products", "last_change", store.productsChanged),
                        obj("agenda", "warehouses", "last_change", store.warehousesChanged))), "current_time", Store.now());
            case "document":
                return obj("document", document(find(user, str(body, "docId"))));
            case "documents":
                return obj("documents", documents(user, str(body, "lastDate")), "lastTime", Store.now());
            case "nextdoc":
                return obj("documents", documents(user, null));
            case "docpath":
                return obj("path", path(find(user, str(body, "docId"))));
            case "ikpvalidate":
            case "ikpconfirm":
                return store.checkPallet(str(body, "ikp"), str(body, "label"), name.equals("ikpconfirm"));
            case "lots":
                return obj("lots", lots(body.get("warehouse").getAsInt(), strings(body.get("mat_list")), null));
            case "batch":
            case "docbatch":
                book(user, body.getAsJsonObject("data"));
                return new JsonObject();
            case "batches":
                body.getAsJsonArray("data").forEach(b -> book(user, b.getAsJsonObject()));
                return new JsonObject();
            case "places":
                return obj("wh_places", array(Store.warehouseIds(user).stream().map(w -> obj("warehouse_id", w,
                        "places", array(places(w).stream().map(p -> obj("place_id", p.get("id"), "place_name", p.get("name")))
                                .toList()))).toList()));
            case "productplaces":
                return obj("places", productPlaces(user, strings(body.get("mat_list")), ints(body.get("id_warehouses"))));
            case "place":
                return obj("wplace", place(user, str(body, "place_id")));
            case "placehelp":
                return placeHelp(body, Integer.parseInt(c.query().getOrDefault("page", "1")),
                        Integer.parseInt(c.query().getOrDefault("count", "100")));
            case "sync":
                return obj("settings", obj("api_version", str(store.seed, "api_version"), "user_name", str(user, "login")),
                        "products", array(store.products.values().stream().map(this::product).toList()));
            case "movements":
                return obj("movements", movements(user, body));
            case "status":
                return obj("status", status(user, body));
            case "zpl":
                return obj("templates", store.seed.get("zpl"));
            default:
                throw new Fail(404, "Not found: " + c.path());
        }
    }

    private JsonObject user(Call c, JsonObject body) {
        JsonObject user = store.tokens.get(orEmpty(c.header("access_token")));
        if (user == null) {
            user = store.checkPassword(str(body, "usr"), str(body, "pwd"));
        }
        if (user == null) {
            throw new Fail(401, "Not logged in");
        }
        return user;
    }

    /** Accepts md5("user|ruk|password") for a ruk handed out and not used yet; each ruk serves once. */
    private JsonObject authenticate(String username, String hash) {
        JsonObject user = store.user(username);
        for (String ruk : store.ruks) {
            if (user != null && md5(username + "|" + ruk + "|" + user.get("password").getAsString()).equals(hash)) {
                store.ruks.remove(ruk);
                JsonObject response = login(user);
                response.addProperty("access_token", store.issueToken(user));
                return response;
            }
        }
        throw new Fail(401, "Wrong user name or password");
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject login(JsonObject user) {
        JsonArray warehouses = new JsonArray();
        for (int id : Store.warehouseIds(user)) {
            JsonObject w = store.warehouses.get(id);
            warehouses.add(obj("id", id, "name", w.get("name"), "canRead", true, "canWrite", true, "wp_active", w.get("wp_active")));
        }
        return obj("features", user.get("erp_features"), "userName", str(user, "name") + " " + str(user, "surname"),
                "warehouses", warehouses, "enums", store.seed.get("enums"), "pack_validation_level", new JsonArray(),
                "sscc_formatters", new JsonArray());
    }

    private JsonObject find(JsonObject user, String number) {
        JsonObject doc = number == null ? null : store.documents.get(number);
        if (doc == null || !Store.warehouseIds(user).contains(doc.get("warehouse").getAsInt())) {
            throw new Fail(404, "Document " + number + " not found");
        }
        return doc;
    }

    /** The user's open documents, only those created after since when it is given. */
    private JsonArray documents(JsonObject user, String since) {
        OffsetDateTime after = since == null || since.isBlank() ? null
                : since.contains("T") ? OffsetDateTime.parse(since) : LocalDate.parse(since).atStartOfDay().atOffset(OffsetDateTime.now().getOffset());
        return array(store.documents.values().stream().filter(d -> store.isOpen(d)
                        && Store.warehouseIds(user).contains(d.get("warehouse").getAsInt())
                        && (after == null || OffsetDateTime.parse(str(d, "created")).isAfter(after)))
                .map(this::document).toList());
    }

    private JsonObject document(JsonObject doc) {
        int warehouse = doc.get("warehouse").getAsInt();
        String direction = str(doc, "direction").equals("I") ? "P" : "V";
        JsonArray items = new JsonArray();
        List<String> products = new ArrayList<>();
        int n = 0;
        for (JsonElement e : doc.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            String product = str(i, "product");
            products.add(product);
            List<String> places = str(i, "place").isEmpty()
                    ? store.stock.stream().filter(s -> s.warehouse == warehouse && s.product.equals(product) && !s.place.isEmpty())
                    .map(s -> s.place).distinct().toList() : List.of(str(i, "place"));
            items.add(obj("amountOrder", i.get("amount"), "amountDeliv", i.get("delivered"), "description", store.productName(product),
                    "note", "", "id", product, "porNum", ++n, "measureUnit", store.unit(product), "place", places,
                    "lot", i.get("lot"), "batchTypes", direction, "warehouse", warehouse));
        }
        return obj("docProdList", items, "usrLock", "", "scData", lots(warehouse, products, null), "docType", doc.get("doc_type"),
                "docSubtype", doc.get("doc_subtype"), "batchTypes", direction, "batchModes", "R,K", "docId", doc.get("number"),
                "description", doc.get("description"), "multiType", false, "expLimit", 1.0, "expLimitDat", Store.today(),
                "flags", doc.has("flags") ? doc.get("flags") : new JsonArray());
    }

    /**
     * Where to go for what is still open on a document: for an intake its target places, for an
     * outtake the stock lines that cover it, first expiring first, numbered in place order.
     */
    private JsonArray path(JsonObject doc) {
        int warehouse = doc.get("warehouse").getAsInt();
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement e : doc.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            String product = str(i, "product"), lot = str(i, "lot");
            double open = i.get("amount").getAsDouble() - i.get("delivered").getAsDouble();
            if (str(doc, "direction").equals("I")) {
                if (open > 0 && !str(i, "place").isEmpty()) {
                    stops.add(stop(warehouse, str(i, "place"), product, lot, null, open));
                }
                continue;
            }
            List<Store.Stock> lines = store.stock.stream().filter(s -> s.warehouse == warehouse && s.product.equals(product)
                            && s.amount > 0 && !s.place.isEmpty() && (lot.isEmpty() || s.lot.equals(lot)))
                    .sorted(Comparator.comparing((Store.Stock s) -> s.exp == null ? "9999" : s.exp)).toList();
            for (Store.Stock s : lines) {
                if (open > 0) {
                    stops.add(stop(warehouse, s.place, product, s.lot, s.exp, Math.min(open, s.amount)));
                    open -= s.amount;
                }
            }
        }
        stops.sort(Comparator.comparing(s -> s.getAsJsonObject("place").get("place_id").getAsString()));
        for (int n = 0; n < stops.size(); n++) {
            stops.get(n).addProperty("station", n + 1);
        }
        return array(stops);
    }

    private JsonObject stop(int warehouse, String place, String product, String lot, String exp, double amount) {
        return obj("station", 0, "place", obj("place_id", place, "place_name", placeName(warehouse, place)), "mat", product,
                "sc", lot, "datexp", exp, "amount", amount);
    }

    private List<JsonObject> places(int warehouse) {
        List<JsonObject> places = new ArrayList<>();
        store.warehouses.get(warehouse).getAsJsonArray("places").forEach(p -> places.add(p.getAsJsonObject()));
        return places;
    }

    private String placeName(int warehouse, String place) {
        return places(warehouse).stream().filter(p -> str(p, "id").equals(place)).map(p -> str(p, "name")).findFirst().orElse(place);
    }

    /** Lots in stock, by product, lot and expiry; only those on the given place when it is named. */
    private JsonArray lots(int warehouse, List<String> products, String place) {
        Map<List<String>, Double> lots = new LinkedHashMap<>();
        store.stock.stream().filter(s -> s.warehouse == warehouse && s.amount > 0 && (products == null || products.contains(s.product))
                        && (place == null || s.place.equals(place)))
                .forEach(s -> lots.merge(java.util.Arrays.asList(s.product, s.lot, s.exp), s.amount, Double::sum));
        JsonArray out = new JsonArray();
        lots.forEach((k, amount) -> out.add(obj("mat", k.get(0), "sc", k.get(1), "popsc", null, "sklad", warehouse,
                "datexp", k.get(2), "datv", null, "amount", amount)));
        return out;
    }

    private JsonObject placeObject(int warehouse, JsonObject place, List<String> products) {
        double capacity = place.get("capacity").getAsDouble();
        return obj("place_id", place.get("id"), "place_name", place.get("name"), "capacity_total", capacity,
                "capacity_free", capacity - store.used(warehouse, str(place, "id")), "items", lots(warehouse, products, str(place, "id")));
    }

    private JsonArray productPlaces(JsonObject user, List<String> products, List<Integer> warehouses) {
        List<JsonObject> out = new ArrayList<>();
        for (int w : Store.allowed(user, warehouses)) {
            for (JsonObject p : places(w)) {
                if (store.stock.stream().anyMatch(s -> s.warehouse == w && s.place.equals(str(p, "id")) && s.amount > 0
                        && products.contains(s.product))) {
                    out.add(placeObject(w, p, products));
                }
            }
        }
        return array(out);
    }

    private JsonObject place(JsonObject user, String id) {
        for (int w : Store.warehouseIds(user)) {
            for (JsonObject p : places(w)) {
                if (str(p, "id").equalsIgnoreCase(orEmpty(id))) {
                    return placeObject(w, p, null);
                }
            }
        }
        throw new Fail(404, "Place " + id + " not found");
    }

    /** Places for a batch item: those already holding its product, then the emptiest ones. */
    private JsonObject placeHelp(JsonObject body, int page, int count) {
        int warehouse = body.get("warehouse").getAsInt();
        JsonObject item = body.has("item") && body.get("item").isJsonObject() ? body.getAsJsonObject("item") : null;
        String product = orEmpty(str(item, "bc_id"));
        List<JsonObject> places = new ArrayList<>(places(warehouse));
        places.sort(Comparator.comparing((JsonObject p) -> store.stock.stream().noneMatch(s -> s.warehouse == warehouse
                        && s.place.equals(str(p, "id")) && s.product.equals(product) && s.amount > 0))
                .thenComparing(p -> store.used(warehouse, str(p, "id")) - p.get("capacity").getAsDouble()));
        int start = Math.min((page - 1) * count, places.size()), end = Math.min(start + count, places.size());
        return obj("start", start, "end", end, "places", array(places.subList(start, end).stream()
                .map(p -> obj("place_id", p.get("id"), "place_name", p.get("name"))).toList()));
    }

    /** A JsonBatch: settings, items (amount in packages of bc_amount units) and extras. */
    private void book(JsonObject user, JsonObject batch) {
        JsonObject settings = batch.getAsJsonObject("settings");
        Map<String, String> extras = new LinkedHashMap<>();
        if (batch.has("extras")) {
            batch.getAsJsonArray("extras").forEach(e -> extras.put(str(e.getAsJsonObject(), "key"), str(e.getAsJsonObject(), "value")));
        }
        String type = orEmpty(str(settings, "type"));
        if (type.equals("ikp")) {
            store.pallets.put(str(settings, "batch_name").toLowerCase(), new Store.Pallet(orEmpty(extras.get("dok_dl"))));
        }
        String kind = type.equals("sk") ? "S" : switch (orEmpty(str(settings, "direction"))) {
            case "P" -> "I";
            case "V" -> "O";
            case "T" -> "T";
            default -> "";
        };
        List<Store.Item> items = new ArrayList<>();
        for (JsonElement e : batch.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            double pack = i.has("bc_amount") ? i.get("bc_amount").getAsDouble() : 1;
            items.add(new Store.Item(str(i, "bc_id"), orEmpty(str(i, "bc_lot")), str(i, "bc_datexp"),
                    i.get("amount").getAsDouble() * pack, orEmpty(str(i, "wplace")), orEmpty(str(i, "wplace2"))));
        }
        String doc = str(settings, "pcd");
        int warehouse = settings.has("warehouse") ? settings.get("warehouse").getAsInt() : -1;
        store.book(user, batch, kind, warehouse, Integer.parseInt(extras.getOrDefault("transfer_warehouse", "-1")),
                doc == null || doc.isEmpty() ? null : doc, str(settings, "batch_name"), str(settings, "date"), items);
    }

    private JsonArray movements(JsonObject user, JsonObject body) {
        int warehouse = body.get("warehouse").getAsInt();
        String from = orEmpty(str(body, "date_from")), to = str(body, "date_to"), type = orEmpty(str(body, "type"));
        String query = str(body, "search_query");
        if (!Store.warehouseIds(user).contains(warehouse)) {
            throw new Fail(403, "No access to warehouse");
        }
        return array(store.movements.stream().filter(m -> m.warehouse() == warehouse && m.date().compareTo(from) >= 0
                        && (to == null || m.date().compareTo(to) <= 0) && (!type.equals("P") || m.amount() > 0)
                        && (!type.equals("V") || m.amount() < 0) && (store.productMatches(m.product(), query)
                        || Store.contains(query, m.lot(), m.ufid(), m.source())))
                .map(m -> obj("id", m.product(), "name", store.productName(m.product()), "doc_id", m.ufid(),
                        "company_id", m.companyId(), "company_name", m.companyName(), "date", m.date(), "amount", m.amount(),
                        "unit", store.unit(m.product()))).toList());
    }

    /** Amounts by product over the asked warehouses; status 1 keeps those in stock, 2 the others. */
    private JsonArray status(JsonObject user, JsonObject body) {
        int status = body.get("product_status").getAsInt();
        List<Integer> warehouses = Store.allowed(user, ints(body.get("id_warehouses")));
        String query = str(body, "search_query");
        List<JsonObject> out = new ArrayList<>();
        for (String code : store.products.keySet()) {
            double amount = warehouses.stream().mapToDouble(w -> store.amount(w, code, null)).sum();
            if (store.productMatches(code, query) && (status != 1 || amount > 0) && (status != 2 || amount <= 0)) {
                out.add(obj("id", code, "name", store.productName(code), "amount", amount, "unit", store.unit(code)));
            }
        }
        return array(out);
    }

    /** The v1 product: a "pal" packaging fills the pallet slot, the others the pack and layer ones. */
    private JsonObject product(JsonObject p) {
        JsonObject[] packs = new JsonObject[3];
        for (JsonElement e : p.getAsJsonArray("packaging")) {
            int n = str(e.getAsJsonObject(), "unit").equals("pal") ? 2 : packs[0] == null ? 0 : 1;
            packs[n] = packs[n] == null ? e.getAsJsonObject() : packs[n];
        }
        String[] slot = {"pack", "lay", "pal"};
        JsonObject out = obj("id", p.get("product_code"), "name", p.get("name"), "active", p.get("active").getAsInt() == 1,
                "category", p.get("category"), "unit", p.get("base_unit"), "bc_unit", p.get("base_unit_barcode"), "bc_oth", null,
                "weight_brutto", p.get("weight_brutto"), "weight_netto", p.get("weight_netto"), "weightUnit", p.get("weight_unit"),
                "needLot", !str(p, "lot_level").equals("0"), "needExp", str(p, "lot_level").equals("2"), "eid", null,
                "eid_list", null, "warranty_period", null, "exp_limit", null, "exp_validation", null);
        double[] units = new double[3];
        for (int n = 0; n < 3; n++) {
            JsonObject pack = packs[n];
            units[n] = pack == null ? 0 : pack.get("amount_base_units").getAsDouble();
            out.addProperty("unit_" + slot[n], str(pack, "unit"));
            out.addProperty("bc_" + slot[n], str(pack, "barcode"));
            out.addProperty("conv_unit_" + slot[n], units[n]);
        }
        out.addProperty("conv_pack_lay", units[0] > 0 ? units[1] / units[0] : 0);
        out.addProperty("conv_pack_pal", units[0] > 0 ? units[2] / units[0] : 0);
        out.addProperty("conv_lay_pal", units[1] > 0 ? units[2] / units[1] : 0);
        return out;
    }
}
