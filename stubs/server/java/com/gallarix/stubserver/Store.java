// Stand-in for the driver platform server, written for local runs and tests (not the real backend).
// Store: all state, held in memory as Gson trees; loaded from seed.json at start, nothing kept between runs.
package com.gallarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * In-memory state of the stand-in server. Records are JsonObjects whose field names are the JSON names the
 * app reads; keys starting with "_" are internal and stripped before they are sent. The public getters give
 * deep copies, for tests; Api mutates the live objects while holding this object's lock.
 */
public final class Store {
    final Random random = new Random();
    final JsonObject seed;
    final List<String> buckets = new ArrayList<>();
    final List<JsonObject> drivers = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();                 // token -> memberNo
    final Map<String, String[]> smsCodes = new HashMap<>();             // phone -> {code, type, issuedMillis}
    final Map<String, String> lastSms = new HashMap<>();                // phone -> last issued code (kept after use)
    final Map<String, String> receiveCodes = new HashMap<>();           // addressWaybillId -> code
    final Map<String, String> lastReceiveByWaybill = new HashMap<>();   // waybillId -> last code issued for one of its stops
    final Map<String, String[]> faceKeys = new HashMap<>();             // verifyKey -> {memberNo, businessType, issuedMillis}
    final Map<String, Long> stsTokens = new HashMap<>();                // SecurityToken -> expiry millis
    final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    final Map<String, JsonObject> supplySides = new LinkedHashMap<>();
    final Map<String, JsonObject> depots = new LinkedHashMap<>();       // storeId -> depot (also inside its supply side)
    final Map<String, JsonObject> waybills = new LinkedHashMap<>();
    final Map<String, JsonArray> cargo = new HashMap<>();               // addressWaybillId -> external CargoInfo list
    final Map<String, JsonObject> selfOrders = new LinkedHashMap<>();   // selfWaybillId -> SelfWayBill
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, byte[]> ossObjects = new LinkedHashMap<>();       // "bucket/key" -> bytes
    final Map<String, JsonObject> files = new LinkedHashMap<>();        // fileId -> sysFileEntity
    final Map<String, byte[]> fileBytes = new HashMap<>();
    final List<JsonObject> tsportInfos = new ArrayList<>(), tracks = new ArrayList<>(), arrivals = new ArrayList<>(),
            abnormalMsgCalls = new ArrayList<>(), vehicleControls = new ArrayList<>(), carActions = new ArrayList<>();
    private int seq = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : arr(seed, "buckets")) buckets.add(e.getAsString());
        for (JsonElement e : arr(seed, "drivers")) drivers.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "vehicles")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            vehicles.put(s(v, "vehicleId"), v);
        }
        for (JsonObject d : drivers) {
            JsonObject v = vehicles.get(s(d, "vehicleId"));
            if (v != null) v.addProperty("driverMemberNo", s(d, "memberNo"));
        }
        for (JsonElement e : arr(seed, "supplySides")) {
            JsonObject side = e.getAsJsonObject().deepCopy();
            supplySides.put(s(side, "supplyMemberNo"), side);
            for (JsonElement de : arr(side, "depots")) {
                JsonObject d = de.getAsJsonObject();
                d.addProperty("supplyMemberNo", s(side, "supplyMemberNo"));
                depots.put(s(d, "storeId"), d);
            }
        }
        for (JsonElement e : arr(seed, "waybills")) addSeedWaybill(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "messages")) messages.add(e.getAsJsonObject().deepCopy());
    }

    static Store load(String seedPath) {
        try {
            Path p = seedPath != null ? Paths.get(seedPath) : findSeed();
            if (p != null) return new Store(JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject());
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            if (in == null) throw new IllegalStateException("seed.json not found (set -Dstub.seed=path)");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Store(JsonParser.parseReader(r).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed: " + e, e);
        }
    }

    private static Path findSeed() {
        String prop = System.getProperty("stub.seed");
        if (prop != null) return Paths.get(prop);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(p)) return p;
        }
        return null;
    }

    /** Expands a compact seed waybill into the WaybillDetail.WaybillEntityBean shape. */
    private void addSeedWaybill(JsonObject w) {
        JsonObject d = driver(s(w, "driverMemberNo") != null ? s(w, "driverMemberNo") : s(drivers.get(0), "memberNo"));
        JsonObject depot = depots.get(s(w, "storeId"));
        String status = s(w, "status");
        JsonObject wb = newWaybill(s(w, "waybillId"), d, depot, status, s(w, "useTime"), s(w, "rowCreateTime"));
        for (String k : new String[]{"waybillFee", "vehicleType", "isReceiveCode", "remark", "transportTime", "transportKilom"})
            if (w.has(k)) wb.add(k, w.get(k));
        if (w.has("abnormalReason")) wb.addProperty("_reason", s(w, "abnormalReason"));
        if (w.has("refuseReason")) wb.addProperty("_reason", s(w, "refuseReason"));
        String stopDefault = "FINISH".equals(status) ? "RECEIVED_GOODS" : "WAITING_DELIVERY";
        int sort = 1;
        for (JsonElement se : arr(w, "stops")) {
            JsonObject st = se.getAsJsonObject();
            JsonObject stop = newStop(wb, st, sort++, s(st, "status") != null ? s(st, "status") : stopDefault);
            stop.addProperty("receiveTime", s(st, "receiveTime"));
            if (s(st, "receiveTime") != null) stop.addProperty("arriveTime", s(st, "receiveTime"));
            JsonArray lines = new JsonArray();
            for (JsonElement ce : arr(st, "cargo")) lines.add(ce.getAsJsonObject().deepCopy());
            setCargo(stop, lines);
        }
        if (w.has("evaluate")) {
            JsonObject ev = w.getAsJsonObject("evaluate").deepCopy();
            put(ev, "evaluateId", id("EV"), "evaluateType", "WAYBILL", "targetMemberNo", s(d, "memberNo"), "rowCreateTime", s(wb, "rowCreateTime"));
            wb.addProperty("isEvaluate", 1);
            wb.getAsJsonArray("waybillEvaluates").add(ev);
        }
        recalc(wb);
    }

    JsonObject newWaybill(String id, JsonObject driver, JsonObject depot, String status, String useTime, String created) {
        JsonObject dp = depot != null ? depot : new JsonObject(), side = supplySides.get(s(dp, "supplyMemberNo"));
        JsonObject c = arr(dp, "contacts").size() == 0 ? null : arr(dp, "contacts").get(0).getAsJsonObject();
        JsonObject v = vehicles.get(s(driver, "vehicleId"));
        String when = created != null ? created : now();
        JsonObject wb = obj("waybillId", id, "useCapacityId", "UC" + id.substring(Math.max(0, id.length() - 6)),
                "supplyMemberNo", s(side, "supplyMemberNo"), "supplyName", s(side, "supplyName"), "useTime", useTime,
                "storeId", s(dp, "storeId"), "depotAddress", s(dp, "address"), "lat", num(dp, "lat"), "lng", num(dp, "lng"),
                "depotContacts", s(c, "contactName"), "depotPhone", s(c, "contactPhone"), "vehicleType", "",
                "driverMemberNo", s(driver, "memberNo"), "driverName", s(driver, "userName"), "driverPhone", s(driver, "phone"),
                "plateNumber", s(v, "plateNumber"), "transportTime", 0, "transportKilom", 0, "status", status,
                "statusStr", Api.statusText(status), "remark", "", "rowCreateTime", when, "rowUpdateTime", when,
                "addressList", new JsonArray(), "waybillType", "NORMAL", "waybillFee", 0, "isEvaluate", 0,
                "waybillEvaluates", new JsonArray(), "waybillFiles", new JsonArray(), "isReceiveCode", 0);
        waybills.put(id, wb);
        return wb;
    }

    /** Adds a stop (AddressListBean) built from an address description {receiveAddress, lat, lng, contacts, phone, ...}. */
    JsonObject newStop(JsonObject wb, JsonObject src, int sort, String status) {
        String wid = s(wb, "waybillId");
        JsonObject a = obj("addressWaybillId", wid + "-" + sort + "-" + (++seq), "waybillId", wid,
                "receiveAddress", s(src, "receiveAddress"), "shippingNoteNumber", "SN" + seq, "serialNumber", String.valueOf(sort),
                "adCode", s(src, "adCode") != null ? s(src, "adCode") : "110105", "contacts", s(src, "contacts"), "phone", s(src, "phone"),
                "receiveMode", src.has("receiveMode") ? src.get("receiveMode").getAsInt() : 1, "isEvaluate", 0,
                "place", s(src, "receiveAddress"), "addressEvaluates", new JsonArray(), "addressFiles", new JsonArray(), "sort", sort,
                "lat", num(src, "lat"), "lng", num(src, "lng"), "transportTime", 0, "transportKilom", 0, "status", status,
                "statusStr", Api.statusText(status), "remark", s(src, "remark") != null ? s(src, "remark") : "",
                "rowCreateTime", s(wb, "rowCreateTime"), "rowUpdateTime", s(wb, "rowCreateTime"), "planArriveTime", "");
        wb.getAsJsonArray("addressList").add(a);
        return a;
    }

    /** Stores a stop's cargo lines (external CargoInfo shape, all strings) and sums them onto the stop. */
    void setCargo(JsonObject stop, JsonArray lines) {
        int num = 0;
        double weight = 0, volume = 0;
        for (JsonElement e : lines) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("cargoId")) c.addProperty("cargoId", id("CG"));
            c.addProperty("receiveAddressId", s(stop, "addressWaybillId"));
            for (String k : new String[]{"cargoNum", "totalWeight", "totalVolume"})
                c.addProperty(k, c.has(k) && !c.get(k).isJsonNull() ? c.get(k).getAsString() : "0");
            if (!c.has("rowCreateTime")) c.addProperty("rowCreateTime", s(stop, "rowCreateTime"));
            num += (int) parse(s(c, "cargoNum"));
            weight += parse(s(c, "totalWeight"));
            volume += parse(s(c, "totalVolume"));
        }
        JsonObject first = lines.size() > 0 ? lines.get(0).getAsJsonObject() : new JsonObject();
        put(stop, "cargoType", s(first, "cargoType"), "unit", s(first, "unit"), "cargoNum", num, "totalWeight", weight, "totalVolume", volume);
        cargo.put(s(stop, "addressWaybillId"), lines);
    }

    /** Recomputes the waybill-level sums and status texts after a change. */
    void recalc(JsonObject wb) {
        double w = 0, v = 0;
        for (JsonElement e : wb.getAsJsonArray("addressList")) {
            JsonObject a = e.getAsJsonObject();
            w += a.get("totalWeight").getAsDouble();
            v += a.get("totalVolume").getAsDouble();
            a.addProperty("statusStr", Api.statusText(s(a, "status")));
        }
        put(wb, "sumWeight", w, "sumVolume", v, "statusStr", Api.statusText(s(wb, "status")));
    }

    // ---- lookups (live objects, callers hold the lock) ----

    JsonObject driver(String phoneOrMemberNo) {
        for (JsonObject d : drivers)
            if (phoneOrMemberNo != null && (phoneOrMemberNo.equals(s(d, "phone")) || phoneOrMemberNo.equals(s(d, "memberNo")))) return d;
        return null;
    }

    JsonObject stop(String addressWaybillId) {
        if (addressWaybillId == null) return null;
        for (JsonObject wb : waybills.values())
            for (JsonElement e : wb.getAsJsonArray("addressList"))
                if (addressWaybillId.equals(s(e.getAsJsonObject(), "addressWaybillId"))) return e.getAsJsonObject();
        return null;
    }

    String newToken(String memberNo) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(t, memberNo);
        return t;
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    String code6() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---- read access for tests (deep copies) ----

    public synchronized List<JsonObject> drivers() { return copy(drivers); }
    public synchronized JsonObject driverByPhone(String phone) { JsonObject d = driver(phone); return d == null ? null : d.deepCopy(); }
    public synchronized List<JsonObject> waybills() { return copy(waybills.values()); }
    public synchronized JsonObject waybill(String id) { JsonObject w = waybills.get(id); return w == null ? null : w.deepCopy(); }
    public synchronized JsonArray cargoOf(String addressWaybillId) { JsonArray a = cargo.get(addressWaybillId); return a == null ? null : a.deepCopy(); }
    public synchronized List<JsonObject> vehicles() { return copy(vehicles.values()); }
    public synchronized JsonObject vehicle(String id) { JsonObject v = vehicles.get(id); return v == null ? null : v.deepCopy(); }
    public synchronized List<JsonObject> messages() { return copy(messages); }
    public synchronized List<JsonObject> selfOrders() { return copy(selfOrders.values()); }
    public synchronized List<JsonObject> files() { return copy(files.values()); }
    public synchronized byte[] fileBytes(String fileId) { return fileBytes.get(fileId); }
    public synchronized Map<String, byte[]> ossObjects() { return new LinkedHashMap<>(ossObjects); }
    public synchronized List<JsonObject> tsportInfos() { return copy(tsportInfos); }
    public synchronized List<JsonObject> tracks() { return copy(tracks); }
    public synchronized List<JsonObject> arrivals() { return copy(arrivals); }
    public synchronized List<JsonObject> abnormalMsgCalls() { return copy(abnormalMsgCalls); }
    public synchronized List<JsonObject> vehicleControls() { return copy(vehicleControls); }
    public synchronized List<JsonObject> carActions() { return copy(carActions); }

    private static List<JsonObject> copy(Iterable<JsonObject> src) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : src) out.add(o.deepCopy());
        return out;
    }

    // ---- small JSON helpers ----

    /** JsonObject from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Sets key/value pairs on o (same value rules as obj) and returns o. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static double num(JsonObject o, String k) {
        return parse(s(o, k));
    }

    static double parse(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
