package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnozo.mplusmj.stubserver.StubServer.Fail;
import com.ralnozo.mplusmj.stubserver.StubServer.Req;
import com.ralnozo.mplusmj.stubserver.StubServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplusmj.stubserver.State.arr;
import static com.ralnozo.mplusmj.stubserver.State.i;
import static com.ralnozo.mplusmj.stubserver.State.o;
import static com.ralnozo.mplusmj.stubserver.State.page;
import static com.ralnozo.mplusmj.stubserver.State.pick;
import static com.ralnozo.mplusmj.stubserver.State.s;

/**
 * Part of the backend stand-in (stubs/server).
 * Member cards: kinds on sale (cardType 0 stored-value, 1 discount, 2 times), the member's own cards
 * (bound by number and password), buy and recharge orders settled by /app/card/pay, card bills.
 */
class CardRoutes {

    static void register(Map<String, Route> m, final State st) {
        m.put("/app/card/cards", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.cardTypes.values()) {
                l.add(pick(t, "cardCode", "cardName", "cardType", "cardDesc", "cardPrice", "cardFee", "rechargeAmount",
                        "cardPolicy", "cardComments", "cardValidityPeriod", "limitTime"));
            }
            return arr(l);
        });

        // the member's own cards (cardCode is the card number), for MineMyCardActivity's card chooser
        m.put("/app/card/myCards", r -> {
            JsonObject mb = st.member(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.memberCards.values()) {
                if (s(c, "memberCode").equals(s(mb, "memberCode"))) {
                    JsonObject t = st.cardTypes.get(s(c, "cardCode"));
                    JsonObject v = pick(t, "cardName", "cardType", "cardDesc", "rechargeAmount", "cardValidityPeriod");
                    v.addProperty("cardCode", s(c, "cardNo"));
                    v.addProperty("cardNo", s(c, "cardNo"));
                    v.addProperty("balance", i(c, "balance"));
                    v.addProperty("times", i(c, "times"));
                    l.add(v);
                }
            }
            return arr(l);
        });

        m.put("/app/card/order", r -> {
            JsonObject mb = st.member(r);
            JsonObject t = st.cardTypes.get(r.p("cardCode"));
            if (t == null) {
                throw new Fail("会员卡不存在");
            }
            return order(st, mb, "buy", t, null, i(t, "cardPrice"));
        });

        m.put("/app/card/rechargeOrder", r -> {
            JsonObject mb = st.member(r);
            JsonObject card = st.memberCard(mb, r.p("cardNo"));
            JsonObject t = st.cardTypes.get(s(card, "cardCode"));
            if (!s(t, "cardType").equals("0")) {
                throw new Fail("该卡不支持充值");
            }
            double yuan = r.d("rechargeMoney");
            if (yuan <= 0 || yuan < Double.parseDouble(s(t, "rechargeAmount"))) {
                throw new Fail("充值金额不能低于" + s(t, "rechargeAmount") + "元");
            }
            return order(st, mb, "recharge", t, card, (int) Math.round(yuan * 100));
        });

        m.put("/app/card/pay", r -> {
            JsonObject mb = st.member(r);
            JsonObject order = st.cardOrders.get(r.p("orderNo"));
            if (order == null || !s(order, "memberCode").equals(s(mb, "memberCode"))) {
                throw new Fail("订单不存在");
            }
            if (!s(order, "orderState").equals("0")) {
                throw new Fail("订单已支付");
            }
            int payType = r.i("payType", -1);
            if (payType != 2 && payType != 3) {
                throw new Fail("不支持的支付方式");
            }
            JsonObject t = st.cardTypes.get(s(order, "cardCode"));
            JsonObject card;
            if (s(order, "orderType").equals("buy")) {
                String no = "88" + st.digits(8);
                String pwd = st.digits(6);
                card = o("cardNo", no, "cardPassword", pwd, "cardCode", s(t, "cardCode"), "memberCode", s(mb, "memberCode"),
                        "balance", s(t, "cardType").equals("0") ? i(order, "orderPrice") : 0, "times", i(t, "times"));
                st.memberCards.put(no, card);
                st.sms(s(mb, "memberPhone"), pwd);
            } else {
                card = st.memberCard(mb, s(order, "cardNo"));
                card.addProperty("balance", i(card, "balance") + i(order, "orderPrice"));
            }
            st.cardLog(card, s(order, "orderType"), s(t, "cardName"), i(order, "orderPrice"));
            order.addProperty("orderState", "1");
            order.addProperty("cardNo", s(card, "cardNo"));
            return pick(order, "orderNo", "cardNo", "cardName", "orderPrice", "orderType");
        });

        m.put("/app/card/bind", r -> {
            JsonObject mb = st.member(r);
            JsonObject card = st.memberCards.get(r.p("cardNo"));
            if (card == null || !s(card, "cardPassword").equals(r.p("cardPassword"))) {
                throw new Fail("卡号或密码错误");
            }
            if (s(card, "memberCode").equals(s(mb, "memberCode"))) {
                throw new Fail("该卡已绑定");
            }
            if (!s(card, "memberCode").isEmpty()) {
                throw new Fail("该卡已被其他会员绑定");
            }
            card.addProperty("memberCode", s(mb, "memberCode"));
            return o("cardNo", s(card, "cardNo"), "cardName", s(st.cardTypes.get(s(card, "cardCode")), "cardName"));
        });

        m.put("/app/wallet/cardOrder/queryBuyCardListAndCardRechargeListByMemberCodeAndCinemaCode",
                r -> page(log(st, r, false), r, "cardOrderList"));

        m.put("/app/wallet/cardCusumeInfo/queryCardConsumeListByMemberCodeAndCinemaCode",
                r -> page(log(st, r, true), r, "cardConsumeList"));
    }

    private static JsonObject order(State st, JsonObject mb, String type, JsonObject t, JsonObject card, int price) {
        String no = st.next("K");
        JsonObject order = o("orderNo", no, "memberCode", s(mb, "memberCode"), "orderType", type, "cardCode", s(t, "cardCode"),
                "cardName", s(t, "cardName"), "cardNo", card == null ? "" : s(card, "cardNo"), "orderPrice", price,
                "orderState", "0");
        st.cardOrders.put(no, order);
        return pick(order, "orderNo", "cardName", "orderPrice", "orderType", "cardNo");
    }

    private static List<JsonElement> log(State st, Req r, boolean consume) {
        JsonObject mb = st.member(r);
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject e : st.cardLog) {
            if (s(e, "memberCode").equals(s(mb, "memberCode")) && s(e, "type").equals("consume") == consume) {
                l.add(0, pick(e, "time", "title", "cardNo", "type", "changeAmount"));
            }
        }
        return l;
    }
}
