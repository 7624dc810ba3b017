/*
 * Keeps every table of the backend in memory. load() parses data.json, and the constructor puts a
 * deep copy of each listed array entry into a map keyed by its id field, so edits to the maps
 * leave the parsed data as it was. The route classes read and change these maps and logs directly,
 * and StubServer calls them inside a lock on this object after expire() has marked unpaid orders
 * past outTime as 1004. next() builds ids from a prefix, six date digits and a counter that starts
 * at 1001 for each instance. The s() and i() readers give "" and 0 for a missing or null key, and
 * cents("12.5") gives 1250.
 */
package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ralnozo.mplusmj.stubserver.StubServer.Fail;
import com.ralnozo.mplusmj.stubserver.StubServer.Req;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the backend stand-in (stubs/server).
 * The stub server's in-memory state, loaded from data.json (classpath root or stubs/server/data.json),
 * plus the small JSON helpers the route classes share. Dates in the data are day offsets from today.
 */
class State {
    static final long LOCK_MS = 15 * 60 * 1000L;

    final JsonObject data;
    final Random random = new Random();
    private int seq = 1000;

    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code
    final Map<String, String> walletCodes = new HashMap<>();       // memberCode -> last wallet code
    final Map<String, Long> payPwdChecked = new HashMap<>();       // memberCode -> time of a right pay password
    final Map<String, Set<String>> follows = new HashMap<>();      // memberCode -> filmCodes

    final Map<String, JsonObject> cities = new LinkedHashMap<>();
    final Map<String, JsonObject> cinemas = new LinkedHashMap<>();
    final Map<String, JsonObject> films = new LinkedHashMap<>();
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    final Map<String, JsonObject> goods = new LinkedHashMap<>();         // concessions sold with tickets
    final Map<String, JsonObject> sellProducts = new LinkedHashMap<>();
    final Map<String, JsonObject> mallGoods = new LinkedHashMap<>();
    final Map<String, JsonObject> cardTypes = new LinkedHashMap<>();
    final Map<String, JsonObject> memberCards = new LinkedHashMap<>();   // cardNo -> card
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> addresses = new LinkedHashMap<>();

    final Map<String, JsonObject> ticketOrders = new LinkedHashMap<>();
    final Map<String, JsonObject> sellOrders = new LinkedHashMap<>();
    final Map<String, JsonObject> trolleys = new HashMap<>();            // memberCode|cinemaCode -> trolley
    final Map<String, JsonObject> mallOrders = new LinkedHashMap<>();
    final Map<String, JsonObject> cardOrders = new LinkedHashMap<>();
    final Map<String, JsonObject> walletOrders = new LinkedHashMap<>();
    final List<JsonObject> cardLog = new ArrayList<>();                  // buy / recharge / consume
    final List<JsonObject> integralLog = new ArrayList<>();

    private State(JsonObject data) {
        this.data = data;
        index("members", "memberCode", members);
        index("cities", "cityCode", cities);
        index("cinemas", "cinemCode", cinemas);
        index("films", "filmCode", films);
        index("sessions", "showCode", sessions);
        index("goods", "goodsCode", goods);
        index("sellProducts", "goodsCode", sellProducts);
        index("mallGoods", "goodsCode", mallGoods);
        index("cardTypes", "cardCode", cardTypes);
        index("memberCards", "cardNo", memberCards);
        index("coupons", "voucherCode", coupons);
        index("addresses", "addressCode", addresses);
    }

    private void index(String key, String id, Map<String, JsonObject> into) {
        if (data.has(key)) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                into.put(s(e.getAsJsonObject(), id), e.getAsJsonObject().deepCopy());
            }
        }
    }

    static State load() {
        try {
            InputStream in = State.class.getResourceAsStream("/data.json");
            if (in == null) {
                File f = new File("stubs/server/data.json");
                in = Files.newInputStream(f.toPath());
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new State(JsonParser.parseReader(r).getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("data.json not found (classpath root or stubs/server/data.json)", e);
        }
    }

    // ---------------------------------------------------------------- ids, time, sms

    String next(String prefix) {
        return prefix + new SimpleDateFormat("yyMMdd").format(new Date()) + (++seq);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The SMS stand-in: prints what it sends. */
    void sms(String phone, String code) {
        System.out.println("[sms] " + phone + " " + code);
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String now(String pattern) {
        return fmt(System.currentTimeMillis(), pattern);
    }

    /** Midnight of today plus the given days, in ms. */
    static long day(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis();
    }

    /** Unpaid ticket orders past their lock time become cancelled (timeout) and free their seats. */
    void expire() {
        long now = System.currentTimeMillis();
        for (JsonObject o : ticketOrders.values()) {
            if (s(o, "orderState").equals("1000") && o.get("outTime").getAsLong() < now) {
                o.addProperty("orderState", "1004");
            }
        }
    }

    // ---------------------------------------------------------------- members

    JsonObject member(Req r) {
        JsonObject m = members.get(r.p("memberCode"));
        if (m == null) {
            throw new Fail("请先登录");
        }
        return m;
    }

    JsonObject memberByPhone(String phone) {
        for (JsonObject m : members.values()) {
            if (s(m, "memberPhone").equals(phone)) {
                return m;
            }
        }
        return null;
    }

    void addIntegral(JsonObject m, int amount, String content) {
        if (amount == 0) {
            return;
        }
        m.addProperty("memberCredit", i(m, "memberCredit") + amount);
        integralLog.add(o("memberCode", s(m, "memberCode"), "recordName", content, "consumptionTime", now("yyyy-MM-dd HH:mm:ss"),
                "recordState", amount > 0 ? "0" : "1", "integralAmount", Math.abs(amount)));
    }

    /** A pay password checked within the last 5 minutes is used up by one payment. */
    void usePayPassword(JsonObject m) {
        Long t = payPwdChecked.remove(s(m, "memberCode"));
        if (t == null || System.currentTimeMillis() - t > 5 * 60 * 1000L) {
            throw new Fail("请先验证支付密码");
        }
    }

    JsonObject memberCard(JsonObject m, String cardNo) {
        JsonObject c = memberCards.get(cardNo);
        if (c == null || !s(c, "memberCode").equals(s(m, "memberCode"))) {
            throw new Fail("会员卡不存在");
        }
        return c;
    }

    void cardLog(JsonObject card, String type, String title, int amount) {
        cardLog.add(o("memberCode", s(card, "memberCode"), "cardNo", s(card, "cardNo"), "type", type, "title", title,
                "changeAmount", amount, "time", now("yyyy-MM-dd HH:mm:ss")));
    }

    /** Takes money (cents) off a stored-value card. */
    void chargeCard(JsonObject card, int amount, String title) {
        if (amount <= 0) {
            return;
        }
        if (i(card, "balance") < amount) {
            throw new Fail("储值卡余额不足");
        }
        card.addProperty("balance", i(card, "balance") - amount);
        cardLog(card, "consume", title, amount);
    }

    // ---------------------------------------------------------------- json helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : (int) Math.round(e.getAsDouble());
    }

    static int cents(String yuan) {
        try {
            return (int) Math.round(Double.parseDouble(yuan) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Builds an object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], el(kv[k + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    /** A copy of the object with the given keys only. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k));
            }
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    static Set<String> strings(JsonObject o, String key) {
        Set<String> set = new HashSet<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    /** A JSON array sent as a string parameter (seatInfo, goodsInfo). */
    static List<JsonObject> jsonList(String s) {
        List<JsonObject> l = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) {
                l.add(e.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new Fail("参数格式错误");
        }
        return l;
    }

    /** Page of a list: {key:[...], hasNext, pageNo, totalPage}; page from pageNo or currentPageNumber (1-based). */
    static JsonObject page(List<? extends JsonElement> all, Req r, String key) {
        int no = Math.max(1, r.i("pageNo", r.i("currentPageNumber", 1)));
        int size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(all.size(), (no - 1) * size);
        int to = Math.min(all.size(), from + size);
        return o(key, arr(all.subList(from, to)), "hasNext", to < all.size(), "pageNo", no,
                "totalPage", (all.size() + size - 1) / size);
    }
}
