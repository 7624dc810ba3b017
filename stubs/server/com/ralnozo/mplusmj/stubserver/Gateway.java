package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralnozo.mplusmj.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static com.ralnozo.mplusmj.stubserver.State.arr;
import static com.ralnozo.mplusmj.stubserver.State.o;
import static com.ralnozo.mplusmj.stubserver.State.s;

/**
 * Stand-in for the payment gateway (a billing service): creates gateway orders (POST /v3/orders) with the
 * credential the SDK parses, keeps each guest's quick-pay cards (list, add through validation, unbind) and
 * checks what is sent, but never takes money: every charge answers unpaid. Replies {"code","message","resp_data"};
 * name, ID number and card numbers travel DES-encrypted (key/iv "CHANGEME", Base64) as the SDK expects.
 */
class Gateway {
    private static final String KEY = "CHANGEME";

    private final State st;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> guests = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> guestCards = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();   // phone_token -> {card_id, order_id, code}

    Gateway(State st) {
        this.st = st;
    }

    JsonObject handle(Req r) {
        String[] p = r.path.replaceAll("/+$", "").split("/");   // "", "v3", ...
        String m = r.method;
        if (p.length == 3 && p[2].equals("orders") && m.equals("POST")) {
            return createOrder(r);
        }
        if (p.length == 5 && p[2].equals("bank_card") && p[4].equals("information")) {
            return cardInfo(p[3]);
        }
        if (p.length >= 4 && p[2].equals("users")) {
            JsonObject g = guest(p[3]);
            if (p.length == 4) {
                return ok(user(g));
            } else if (p.length == 5 && p[4].equals("cards")) {
                return ok(cardList(g));
            } else if (p.length == 5 && p[4].equals("validation") && m.equals("POST")) {
                return validation(g, r);
            } else if (p.length == 6 && p[4].equals("cards") && m.equals("DELETE")) {
                return cards(g).remove(p[5]) == null ? fail("404", "银行卡不存在") : ok(o("card_id", p[5]));
            } else if (p.length == 7 && p[6].equals("auth_code") && m.equals("POST")) {
                JsonObject card = cards(g).get(p[5]);
                return card == null ? fail("404", "银行卡不存在") : sendCode(card, r.p("order_id"));
            } else if (p.length == 8 && p[6].equals("charge") && m.equals("POST")) {
                return charge(g, p[5], p[7], r);
            }
        }
        return fail("404", "接口不存在");
    }

    private JsonObject createOrder(Req r) {
        String channel = r.p("channel_type");
        double amount = r.d("amount");
        if (!channel.equals("alipay") && !channel.equals("wechat") && !channel.equals("quickPay")) {
            return fail("400", "不支持的支付渠道");
        }
        if (amount <= 0 || !r.has("trade_no") || !r.has("subject")) {
            return fail("400", "订单参数错误");
        }
        if (channel.equals("quickPay") && !r.has("guest_id")) {
            return fail("400", "缺少用户标识");
        }
        String id = st.next("ch_");
        JsonElement payment;
        if (channel.equals("alipay")) {
            payment = new JsonPrimitive("partner=\"2088000000000000\"&out_trade_no=\"" + id + "\"&subject=\"" + r.p("subject")
                    + "\"&total_fee=\"" + String.format("%.2f", amount / 100) + "\"&service=\"mobile.securitypay.pay\"");
        } else if (channel.equals("wechat")) {
            payment = o("app_id", "wx0000000000000000", "partner_id", "1900000000", "prepay_id", "wx" + id,
                    "nonce_str", st.digits(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", st.digits(32), "package_value", "Sign=WXPay");
        } else {
            Map<String, JsonObject> cards = cards(guest(r.p("guest_id")));
            String last = cards.isEmpty() ? "" : s(cards.values().iterator().next(), "bank_no");
            payment = o("new_incoming_guest", cards.isEmpty() ? "1" : "0", "bank_card_number", last);
        }
        JsonObject order = o("id", id, "object_name", "order", "trade_no", r.p("trade_no"), "subject", r.p("subject"),
                "body", r.p("body"), "amount", String.valueOf(amount), "channel_type", channel, "status", "unpaid",
                "time_expire", r.p("time_expire"), "guest_id", r.p("guest_id"),
                "credential", o("object_name", "credential", "credential_type", channel, "payment_data", payment));
        orders.put(id, order);
        return ok(order);
    }

    private JsonObject cardInfo(String cardNo) {
        if (!cardNo.matches("\\d{12,19}")) {
            return fail("400", "卡号格式错误");
        }
        for (JsonObject bin : State.list(st.data, "bankBins")) {
            if (cardNo.startsWith(s(bin, "prefix"))) {
                return ok(o("bank_name", s(bin, "bank_name"), "bank_no", s(bin, "bank_no"), "card_type", s(bin, "card_type"),
                        "short_card_no", cardNo.substring(cardNo.length() - 4)));
            }
        }
        return fail("404", "卡暂不支持");
    }

    /** First card use: checks the card and holder data, keeps the card for the guest (once) and sends an SMS code. */
    private JsonObject validation(JsonObject g, Req r) {
        String cardNo = des(r.p("bank_card_no"));
        String name = des(r.p("real_name"));
        String idCard = des(r.p("id_card"));
        String phone = des(r.p("phone_no"));
        String type = r.p("bank_card_type");
        JsonObject info = cardInfo(cardNo);
        if (!s(info, "code").equals("200")) {
            return info;
        }
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]|\\d{15}") || !phone.matches("1\\d{10}")) {
            return fail("400", "持卡人信息有误");
        }
        if (type.equals("0") && (!des(r.p("card_cvv2")).matches("\\d{3}") || !des(r.p("card_expired_date")).matches("\\d{4}"))) {
            return fail("400", "信用卡安全码或有效期有误");
        }
        if (!orders.containsKey(r.p("order_id"))) {
            return fail("400", "支付订单不存在");
        }
        if (!s(g, "name").isEmpty() && (!s(g, "name").equals(name) || !s(g, "id_card").equals(idCard))) {
            return fail("400", "持卡人与实名信息不一致");
        }
        g.addProperty("name", name);
        g.addProperty("id_card", idCard);
        for (JsonObject kept : cards(g).values()) {
            if (s(kept, "card_no").equals(cardNo)) {
                return sendCode(kept, r.p("order_id"));   // a card the guest keeps already: its card_id, a new code
            }
        }
        String time = State.now("yyyy-MM-dd HH:mm:ss");
        JsonObject card = o("card_id", st.next("card_"), "object_name", "card", "card_no", cardNo,
                "bank_no", s(info.getAsJsonObject("resp_data"), "bank_no"), "card_type", type, "phone_no", phone,
                "create_time", time, "use_time", time, "last_time", time);
        cards(g).put(s(card, "card_id"), card);
        return sendCode(card, r.p("order_id"));
    }

    private JsonObject sendCode(JsonObject card, String orderId) {
        if (!orders.containsKey(orderId)) {
            return fail("400", "支付订单不存在");
        }
        String token = st.digits(12);
        String code = st.digits(6);
        tokens.put(token, o("card_id", s(card, "card_id"), "order_id", orderId, "code", code));
        st.sms(s(card, "phone_no"), code);
        return ok(o("card_id", s(card, "card_id"), "order_id", orderId, "phone_token", token));
    }

    /** Checks card, token and SMS code; the charge itself is never made (billing stand-in: unpaid). */
    private JsonObject charge(JsonObject g, String cardId, String token, Req r) {
        JsonObject t = tokens.get(token);
        JsonObject card = cards(g).get(cardId);
        if (card == null || t == null || !s(t, "card_id").equals(cardId) || !s(t, "order_id").equals(r.p("order_id"))) {
            return fail("400", "支付请求无效，请重新获取验证码");
        }
        if (!s(t, "code").equals(r.p("auth_code"))) {
            return fail("400", "验证码错误");
        }
        tokens.remove(token);
        card.addProperty("use_time", State.now("yyyy-MM-dd HH:mm:ss"));
        return fail("402", "扣款未成功，订单未支付");
    }

    private JsonObject guest(String id) {
        return guests.computeIfAbsent(id, k -> o("guest_id", k, "name", "", "id_card", ""));
    }

    private Map<String, JsonObject> cards(JsonObject g) {
        return guestCards.computeIfAbsent(s(g, "guest_id"), k -> new LinkedHashMap<>());
    }

    private JsonObject user(JsonObject g) {
        return o("user_id", s(g, "guest_id"), "guest_id", s(g, "guest_id"), "object_name", "user", "ID_type", "0",
                "name", s(g, "name").isEmpty() ? "" : enc(s(g, "name")),
                "ID_card", s(g, "id_card").isEmpty() ? "" : enc(s(g, "id_card")), "card_list", cardList(g));
    }

    private JsonObject cardList(JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : cards(g).values()) {
            JsonObject v = c.deepCopy();
            v.addProperty("card_no", enc(s(c, "card_no")));
            l.add(0, v);
        }
        return o("object_name", "list", "length", String.valueOf(l.size()), "data", arr(l));
    }

    private static JsonObject ok(JsonObject data) {
        return o("code", "200", "message", "success", "resp_data", data);
    }

    private static JsonObject fail(String code, String message) {
        return o("code", code, "message", message);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(KEY.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    static String enc(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts a DES field; a value that is not DES (plain) is taken as it is. */
    static String des(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }
}
