package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The warehouse server's data, kept in memory: seeded from a JSON file (users, warehouses with
 * places, products, stock, documents, label templates) and changed by what the app sends. Stock
 * moves with every batch; stock status, movements, picking paths and stocktaking diffs are
 * computed from it.
 */
final class Store {
    /** Stocktaking states, numbered as the app reads them. */
    static final int CLOSED = 0, COUNTED = 2, DIFF_AVAILABLE = 4;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<Integer, JsonObject> warehouses = new LinkedHashMap<>();
    /** Products in the API2 form (product_code, base_unit, packaging …), by code. */
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final List<Stock> stock = new ArrayList<>();
    final List<Movement> movements = new ArrayList<>();
    /** Documents by number; each item also holds "delivered", the amount booked against it. */
    final Map<String, JsonObject> documents = new LinkedHashMap<>();
    final List<JsonObject> batches = new ArrayList<>();
    final Map<String, Stocktaking> stocktakings = new LinkedHashMap<>();
    final Map<String, Pallet> pallets = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final List<String> ruks = new ArrayList<>();
    String productsChanged = now();
    String warehousesChanged = now();
    private long lastDoc = 1000;

    /** One stock line: an amount of a product (and lot) on a place of a warehouse. */
    static final class Stock {
        final int warehouse;
        final String place, product, lot, exp;
        double amount;

        Stock(int warehouse, String place, String product, String lot, String exp, double amount) {
            this.warehouse = warehouse;
            this.place = place;
            this.product = product;
            this.lot = lot;
            this.exp = exp;
            this.amount = amount;
        }
    }

    /** A booked change of stock: positive in, negative out. */
    record Movement(int warehouse, String product, String lot, double amount, String date, long doc,
                    String ufid, String source, int companyId, String companyName, String note) {
    }

    /** A stock change asked for by one batch item. */
    record Item(String product, String lot, String exp, double amount, String place, String place2) {
    }

    /** Counted amounts of one warehouse on one date, and their difference to the stock. */
    static final class Stocktaking {
        final int warehouse;
        final String date;
        int status = COUNTED;
        final Map<List<String>, Double> counted = new LinkedHashMap<>();
        JsonArray diff = new JsonArray();
        Long inDoc, outDoc;

        Stocktaking(int warehouse, String date) {
            this.warehouse = warehouse;
            this.date = date;
        }
    }

    /** A pallet made up by an IKP batch; label is the delivery note it was made for. */
    static final class Pallet {
        final String label;
        int ok, fail;

        Pallet(String label) {
            this.label = label;
        }
    }

    record Upload(String user, String kind, byte[] data) {
    }

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        for (JsonElement w : seed.getAsJsonArray("warehouses")) {
            warehouses.put(w.getAsJsonObject().get("id").getAsInt(), w.getAsJsonObject());
        }
        for (JsonElement p : seed.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("product_code").getAsString(), p.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("stock")) {
            JsonObject s = e.getAsJsonObject();
            stock.add(new Stock(s.get("warehouse").getAsInt(), s.get("place").getAsString(),
                    s.get("product").getAsString(), s.get("lot").getAsString(), str(s, "exp"), s.get("amount").getAsDouble()));
        }
        for (JsonElement d : seed.getAsJsonArray("documents")) {
            JsonObject doc = d.getAsJsonObject();
            doc.getAsJsonArray("items").forEach(i -> i.getAsJsonObject().addProperty("delivered", 0));
            documents.put(doc.get("number").getAsString(), doc);
        }
    }

    static String now() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** A string member, or null when it is missing or null. */
    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    JsonObject user(String login) {
        return users.stream().filter(u -> u.get("login").getAsString().equals(login)).findFirst().orElse(null);
    }

    JsonObject checkPassword(String login, String password) {
        JsonObject u = user(login);
        return u != null && u.get("password").getAsString().equals(password) ? u : null;
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    static List<Integer> warehouseIds(JsonObject user) {
        List<Integer> ids = new ArrayList<>();
        user.getAsJsonArray("warehouses").forEach(w -> ids.add(w.getAsInt()));
        return ids;
    }

    /** The user's warehouses among the asked ones; all of the user's when none are asked. */
    static List<Integer> allowed(JsonObject user, List<Integer> asked) {
        List<Integer> own = warehouseIds(user);
        if (asked == null || asked.isEmpty()) {
            return own;
        }
        return asked.stream().filter(own::contains).toList();
    }

    /** Whether the query is blank or found, ignoring case, in one of the fields. */
    static boolean contains(String query, String... fields) {
        for (String f : fields) {
            if (query == null || query.isBlank() || f != null && f.toLowerCase().contains(query.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the query is in the product's code, name or one of its barcodes. */
    boolean productMatches(String code, String query) {
        JsonObject p = products.get(code);
        List<String> fields = new ArrayList<>(List.of(code));
        if (p != null) {
            fields.add(str(p, "name"));
            fields.add(str(p, "base_unit_barcode"));
            p.getAsJsonArray("packaging").forEach(pack -> fields.add(str(pack.getAsJsonObject(), "barcode")));
        }
        return contains(query, fields.toArray(new String[0]));
    }

    String productName(String code) {
        JsonObject p = products.get(code);
        return p == null ? code : p.get("name").getAsString();
    }

    String unit(String code) {
        JsonObject p = products.get(code);
        return p == null ? "" : p.get("base_unit").getAsString();
    }

    /** The product's buying price {base, tax_rate, currency}, or null. */
    JsonObject buyPrice(String code) {
        JsonObject p = products.get(code);
        JsonElement prices = p == null ? null : p.get("default_prices");
        return prices == null || prices.isJsonNull() ? null : prices.getAsJsonObject().getAsJsonObject("buy");
    }

    double amount(int warehouse, String product, String lot) {
        return stock.stream().filter(s -> s.warehouse == warehouse && s.product.equals(product)
                && (lot == null || s.lot.equals(lot))).mapToDouble(s -> s.amount).sum();
    }

    double used(int warehouse, String place) {
        return stock.stream().filter(s -> s.warehouse == warehouse && s.place.equals(place)).mapToDouble(s -> s.amount).sum();
    }

    private void add(int warehouse, String place, String product, String lot, String exp, double amount) {
        for (Stock s : stock) {
            if (s.warehouse == warehouse && s.place.equals(place) && s.product.equals(product) && s.lot.equals(lot)
                    && orEmpty(s.exp).equals(orEmpty(exp))) {
                s.amount += amount;
                return;
            }
        }
        stock.add(new Stock(warehouse, place, product, lot, exp, amount));
    }

    /**
     * Takes an amount out, first expiring first, from the given place and lot where they are
     * named. What the stock does not cover leaves the line negative.
     */
    private void remove(int warehouse, String place, String product, String lot, double amount) {
        List<Stock> lines = stock.stream().filter(s -> s.warehouse == warehouse && s.product.equals(product)
                        && (place.isEmpty() || s.place.equals(place)) && (lot.isEmpty() || s.lot.equals(lot)))
                .sorted(Comparator.comparing((Stock s) -> s.exp == null ? "9999" : s.exp)).toList();
        double left = amount;
        for (Stock s : lines) {
            double take = Math.min(left, Math.max(s.amount, 0));
            s.amount -= take;
            left -= take;
        }
        if (left > 0) {
            add(warehouse, place, product, lot, null, -left);
        }
        stock.removeIf(s -> s.amount == 0);
    }

    /**
     * Books one batch. kind is I (in), O (out), T (transfer, to warehouse2 or to each item's
     * second place), S (stocktaking count); any other kind is only kept. A batch done against a
     * document counts towards its items and, without a warehouse of its own, books into the
     * document's warehouse.
     */
    void book(JsonObject user, JsonObject raw, String kind, int warehouse, int warehouse2, String docNumber,
              String name, String date, List<Item> items) {
        JsonObject doc = docNumber == null ? null : documents.get(docNumber);
        if (warehouse <= 0 && doc != null) {
            warehouse = doc.get("warehouse").getAsInt();
        }
        List<Integer> own = warehouseIds(user);
        if (warehouse > 0 && !own.contains(warehouse) || warehouse2 > 0 && !own.contains(warehouse2)) {
            throw new StubServer.Fail(403, "No access to warehouse");
        }
        batches.add(raw);
        if (warehouse <= 0) {
            return;
        }
        if (kind.equals("S")) {
            count(warehouse, date == null ? today() : date, items);
            return;
        }
        if (!kind.equals("I") && !kind.equals("O") && !kind.equals("T")) {
            return;
        }
        int companyId = doc == null ? 0 : doc.getAsJsonObject("company").get("id").getAsInt();
        String company = doc == null ? "" : doc.getAsJsonObject("company").get("name").getAsString();
        String source = docNumber != null ? docNumber : name;
        long outDoc = kind.equals("I") ? 0 : ++lastDoc;
        long inDoc = kind.equals("O") ? 0 : ++lastDoc;
        for (Item i : items) {
            if (!kind.equals("I")) {
                remove(warehouse, i.place, i.product, i.lot, i.amount);
                movements.add(new Movement(warehouse, i.product, i.lot, -i.amount, today(), outDoc,
                        "OUT-" + outDoc, source, companyId, company, name));
            }
            if (!kind.equals("O")) {
                int to = kind.equals("T") && warehouse2 > 0 ? warehouse2 : warehouse;
                String place = kind.equals("T") && warehouse2 <= 0 ? i.place2 : i.place;
                add(to, place, i.product, i.lot, i.exp, i.amount);
                movements.add(new Movement(to, i.product, i.lot, i.amount, today(), inDoc,
                        "IN-" + inDoc, source, companyId, company, name));
            }
            if (doc != null) {
                deliver(doc, i);
            }
        }
    }

    private void deliver(JsonObject doc, Item item) {
        double left = item.amount;
        for (JsonElement e : doc.getAsJsonArray("items")) {
            JsonObject di = e.getAsJsonObject();
            String lot = di.get("lot").getAsString();
            if (left > 0 && di.get("product").getAsString().equals(item.product) && (lot.isEmpty() || lot.equals(item.lot))) {
                double open = Math.max(di.get("amount").getAsDouble() - di.get("delivered").getAsDouble(), 0);
                double take = Math.min(left, open);
                di.addProperty("delivered", di.get("delivered").getAsDouble() + take);
                left -= take;
            }
        }
    }

    boolean isOpen(JsonObject doc) {
        for (JsonElement e : doc.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("delivered").getAsDouble() < e.getAsJsonObject().get("amount").getAsDouble()) {
                return true;
            }
        }
        return false;
    }

    private void count(int warehouse, String date, List<Item> items) {
        Stocktaking st = stocktakings.computeIfAbsent(warehouse + "|" + date, k -> new Stocktaking(warehouse, date));
        if (st.status == CLOSED) {
            throw new StubServer.Fail(400, "Stocktaking " + date + " is closed");
        }
        for (Item i : items) {
            st.counted.merge(List.of(i.product, i.lot), i.amount, Double::sum);
        }
        st.status = COUNTED;
        st.diff = new JsonArray();
    }

    Stocktaking stocktaking(int warehouse, String date) {
        Stocktaking st = stocktakings.get(warehouse + "|" + date);
        if (st == null) {
            throw new StubServer.Fail(404, "No stocktaking for " + date);
        }
        return st;
    }

    /** Compares the counted amounts with the stock: every product and lot that is in either. */
    void generateDiff(Stocktaking st) {
        if (st.status == CLOSED) {
            throw new StubServer.Fail(400, "Stocktaking " + st.date + " is closed");
        }
        Map<List<String>, Double> keys = new LinkedHashMap<>(st.counted);
        stock.stream().filter(s -> s.warehouse == st.warehouse).forEach(s -> keys.putIfAbsent(List.of(s.product, s.lot), 0.0));
        st.diff = new JsonArray();
        keys.forEach((key, real) -> {
            double snap = amount(st.warehouse, key.get(0), key.get(1));
            st.diff.add(StubServer.obj("product_code", key.get(0), "lot", key.get(1), "name", productName(key.get(0)),
                    "unit", unit(key.get(0)), "amount_snap", snap, "amount_real", real, "amount_diff", real - snap));
        });
        st.status = DIFF_AVAILABLE;
    }

    /** Books the differences: surpluses with one intake document, shortages with one outtake. */
    void close(Stocktaking st) {
        if (st.status != DIFF_AVAILABLE) {
            throw new StubServer.Fail(400, "Stocktaking " + st.date + " has no difference to save");
        }
        for (JsonElement e : st.diff) {
            JsonObject d = e.getAsJsonObject();
            String product = d.get("product_code").getAsString(), lot = d.get("lot").getAsString();
            double diff = d.get("amount_diff").getAsDouble();
            if (diff > 0) {
                st.inDoc = st.inDoc == null ? ++lastDoc : st.inDoc;
                add(st.warehouse, "", product, lot, null, diff);
                movements.add(new Movement(st.warehouse, product, lot, diff, today(), st.inDoc, "IN-" + st.inDoc,
                        "INV-" + st.date, 0, "", null));
            } else if (diff < 0) {
                st.outDoc = st.outDoc == null ? ++lastDoc : st.outDoc;
                remove(st.warehouse, "", product, lot, -diff);
                movements.add(new Movement(st.warehouse, product, lot, diff, today(), st.outDoc, "OUT-" + st.outDoc,
                        "INV-" + st.date, 0, "", null));
            }
        }
        st.status = CLOSED;
    }

    /**
     * Validation counts per pallet; only a label that matches the pallet's one is valid, and a
     * confirmation only after a valid check. Pallets are kept under their lowercased batch name,
     * as the app stores batch names.
     */
    JsonObject checkPallet(String ikp, String label, boolean confirm) {
        Pallet p = ikp == null ? null : pallets.get(ikp.toLowerCase());
        boolean valid = p != null && p.label.equals(label) && (!confirm || p.ok > 0);
        if (p != null) {
            if (valid) {
                p.ok++;
            } else {
                p.fail++;
            }
        }
        return StubServer.obj("valid", valid, "count_ok", p == null ? 0 : p.ok, "count_fail", p == null ? 0 : p.fail);
    }
}
