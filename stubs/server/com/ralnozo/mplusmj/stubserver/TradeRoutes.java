/*
 * Amounts are in cents and ticket orders live in State.ticketOrders. createOrder checks the
 * session, allows one unpaid order per member and one to four distinct free seats of the hall, and
 * prices each seat, using the event price for the first eventLimit seats when the event applies.
 * It then locks the seats for LOCK_MS. createOrder and addGoods call reprice(), which clears any
 * card, coupon and points, so orderBinding and then consumption must follow the last goods change.
 * pay checks the binding again, takes what it binds, and awards due/100 points.
 */
package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralnozo.mplusmj.stubserver.StubServer.Fail;
import com.ralnozo.mplusmj.stubserver.StubServer.Req;
import com.ralnozo.mplusmj.stubserver.StubServer.Route;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ralnozo.mplusmj.stubserver.State.arr;
import static com.ralnozo.mplusmj.stubserver.State.cents;
import static com.ralnozo.mplusmj.stubserver.State.fmt;
import static com.ralnozo.mplusmj.stubserver.State.i;
import static com.ralnozo.mplusmj.stubserver.State.list;
import static com.ralnozo.mplusmj.stubserver.State.o;
import static com.ralnozo.mplusmj.stubserver.State.page;
import static com.ralnozo.mplusmj.stubserver.State.pick;
import static com.ralnozo.mplusmj.stubserver.State.s;

/**
 * Part of the backend stand-in (stubs/server).
 * Ticket orders: create (locks seats), goods, confirm with card/coupon, points, pay, cancel, list, delete.
 * States: 1000 unpaid, 1001 paid, 1002 cancelled, 1004 lock timed out. /app/trade/pay also settles
 * concession orders (orderType 4) and wallet recharges.
 */
class TradeRoutes {

    static void register(Map<String, Route> m, final State st) {
        m.put("/app/goods/goods", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : st.goods.values()) {
                l.add(pick(g, "goodsCode", "goodsName", "goodsViewFocus", "goodsPrice", "price", "goodsImg"));
            }
            return arr(l);
        });

        m.put("/app/trade/createOrder", r -> {
            JsonObject mb = st.member(r);
            JsonObject show = FilmRoutes.session(st, r.p("showCode"));
            if (FilmRoutes.start(show) <= System.currentTimeMillis()) {
                throw new Fail("该场次已停止售票", new JsonPrimitive(""));
            }
            for (JsonObject old : st.ticketOrders.values()) {
                if (s(old, "memberCode").equals(s(mb, "memberCode")) && s(old, "orderState").equals("1000")) {
                    throw new Fail("您有待支付的订单", new JsonPrimitive(s(old, "orderNo")));
                }
            }
            List<JsonObject> wanted = State.jsonList(r.p("seatInfo"));
            if (wanted.isEmpty() || wanted.size() > 4) {
                throw new Fail(wanted.isEmpty() ? "请选择座位" : "每单最多购买4张", new JsonPrimitive(""));
            }
            Map<String, Integer> taken = FilmRoutes.taken(st, s(show, "showCode"));
            Map<String, JsonObject> hallSeats = new java.util.HashMap<>();
            for (JsonObject seat : FilmRoutes.seats(FilmRoutes.hall(st, show))) {
                hallSeats.put(s(seat, "seatNo"), seat);
            }
            Set<String> seen = new HashSet<>();
            for (JsonObject w : wanted) {
                String no = s(w, "seatNo");
                if (!hallSeats.containsKey(no) || !seen.add(no)) {
                    throw new Fail("座位不存在", new JsonPrimitive(""));
                }
                if (taken.containsKey(no)) {
                    throw new Fail("座位已售出或被锁定，请重新选座", new JsonPrimitive(""));
                }
            }
            JsonObject tt = FilmRoutes.timetable(st, show);
            int orig = cents(s(show, "filmPrice"));
            int unit = cents(s(tt, "terraceFilmPrice")) > 0 ? cents(s(tt, "terraceFilmPrice")) : orig;
            boolean event = !s(show, "eventCode").isEmpty() && s(show, "eventCode").equals(r.p("eventCode"))
                    && tt.get("eventIsSatart").getAsBoolean()
                    && (!s(show, "eventType").equals("0") || wanted.size() >= i(show, "eventGroupNum"));
            JsonArray seats = new JsonArray();
            int total = 0;
            for (int k = 0; k < wanted.size(); k++) {
                JsonObject seat = hallSeats.get(s(wanted.get(k), "seatNo"));
                int price = event && k < i(show, "eventLimit") ? cents(s(show, "eventPrice")) : unit;
                total += price;
                seats.add(o("seatNo", s(seat, "seatNo"), "rowId", s(seat, "rowId"), "colId", s(seat, "colId"), "price", price));
            }
            long now = System.currentTimeMillis();
            String no = st.next("T");
            JsonObject order = o("orderNo", no, "memberCode", s(mb, "memberCode"), "cinemaCode", s(show, "cinemaCode"),
                    "showCode", s(show, "showCode"), "filmCode", s(show, "filmCode"), "hallName", s(tt, "hallName"),
                    "seats", seats, "ticketPrice", orig, "ticketFirstPrice", seats.get(0).getAsJsonObject().get("price"),
                    "ticketTotal", total, "favorPrice", orig * seats.size() - total, "goods", new JsonArray(),
                    "orderMobile", r.has("recvpPhone") ? r.p("recvpPhone") : s(mb, "memberPhone"), "created", now,
                    "outTime", now + State.LOCK_MS, "showStart", FilmRoutes.start(show), "orderState", "1000",
                    "ticketNo", "", "goodsNo", "");
            reprice(order);
            st.ticketOrders.put(no, order);
            return o("orderNo", no, "orderType", "0");
        });

        m.put("/app/trade/addGoods", r -> {
            JsonObject order = unpaid(st, r);
            JsonArray goods = new JsonArray();
            for (JsonObject g : State.jsonList(r.p("goodsInfo"))) {
                JsonObject item = st.goods.get(s(g, "goodsCode"));
                int amount = i(g, g.has("amount") ? "amount" : "count");
                if (item == null) {
                    throw new Fail("商品不存在");
                }
                if (amount > 0) {
                    goods.add(o("goodsCode", s(item, "goodsCode"), "goodsName", s(item, "goodsName"), "amount", amount,
                            "storefrontPrice", i(item, "price"), "goodsPrice", i(item, "goodsPrice")));
                }
            }
            order.add("goods", goods);
            reprice(order);
            return view(st, order);
        });

        m.put("/app/trade/order", r -> view(st, own(st, r)));

        m.put("/app/trade/prepaid", r -> {
            JsonObject mb = st.member(r);
            JsonObject sell = st.sellOrders.get(r.p("orderNo"));
            JsonObject p = sell != null && s(sell, "memberCode").equals(s(mb, "memberCode"))
                    ? price(st, mb, sell, true, r.i("bindType", -1), r.p("prefAccount"))
                    : price(st, mb, unpaid(st, r), false, r.i("bindType", -1), r.p("prefAccount"));
            p.add("@top", pick(p, "paymentAmount", "preferentialPrice", "totalPrice"));
            return p;
        });

        m.put("/app/trade/orderBinding", r -> {
            JsonObject mb = st.member(r);
            JsonObject order = unpaid(st, r);
            int bindType = r.i("bindType", -1);
            JsonObject p = price(st, mb, order, false, bindType, r.p("prefAccount"));
            if (r.p("orderMobile").matches("1\\d{10}")) {
                order.addProperty("orderMobile", r.p("orderMobile"));
            }
            order.addProperty("bindType", bindType);
            order.addProperty("prefAccount", bindType < 0 ? "" : r.p("prefAccount"));
            order.addProperty("actualPayment", i(p, "paymentAmount"));
            for (String k : new String[]{"cardPayment", "cardType", "voucherType", "deductAmount", "preferentialNum"}) {
                order.add(k, p.get(k));
            }
            order.addProperty("exchangeIntegral", 0);
            return view(st, order);
        });

        m.put("/app/trade/consumption", r -> {
            JsonObject mb = st.member(r);
            JsonObject order = unpaid(st, r);
            int points = Math.min(i(mb, "memberCredit"), i(order, "actualPayment"));
            if (points <= 0 || r.i("exchangeIntegral", 0) > i(mb, "memberCredit")) {
                throw new Fail("积分不足");
            }
            order.addProperty("exchangeIntegral", points);
            return view(st, order);
        });

        m.put("/app/trade/pay", r -> {
            JsonObject mb = st.member(r);
            if (st.walletOrders.containsKey(r.p("orderNo"))) {
                return payWallet(st, mb, st.walletOrders.get(r.p("orderNo")));
            }
            if (r.p("orderType").equals("4")) {
                return ShopRoutes.paySell(st, mb, r);
            }
            JsonObject order = unpaid(st, r);
            int payType = r.i("payType", -1);
            int due = Math.max(0, i(order, "actualPayment") - i(order, "exchangeIntegral"));
            JsonObject card = i(order, "bindType") == 0 ? st.memberCard(mb, s(order, "prefAccount")) : null;
            JsonObject coupon = i(order, "bindType") == 1 ? st.coupons.get(s(order, "prefAccount")) : null;
            int fromCard = card != null && s(order, "cardType").equals("0") ? Math.min(i(order, "cardPayment"), due) : 0;
            int rest = due - fromCard;
            if (coupon != null && !MemberRoutes.usable(coupon)
                    || card != null && s(order, "cardType").equals("2") && i(card, "times") < i(order, "preferentialNum")) {
                throw new Fail("所选优惠已不可用，请重新确认订单");
            }
            if (fromCard > i(card, "balance")) {
                throw new Fail("储值卡余额不足");
            }
            if (payType == 5) {
                st.usePayPassword(mb);
                if (card != null && rest > 0) {
                    throw new Fail("卡内余额不足以支付本单，请选择其他支付方式");
                }
                if (card == null) {
                    if (i(mb, "walletBalance") < rest) {
                        throw new Fail("钱包余额不足");
                    }
                    mb.addProperty("walletBalance", i(mb, "walletBalance") - rest);
                }
            } else if (payType == 6 || payType == 7) {
                if (due > 0 || (payType == 6 ? card == null || !s(order, "cardType").equals("2") : coupon == null)) {
                    throw new Fail("该订单不能使用此支付方式");
                }
            } else if (payType != 2 && payType != 3) {
                throw new Fail("不支持的支付方式");
            }
            JsonObject f = st.films.get(s(order, "filmCode"));
            if (card != null) {
                st.chargeCard(card, fromCard, "购票《" + s(f, "filmName") + "》");
                if (s(order, "cardType").equals("2")) {
                    card.addProperty("times", i(card, "times") - i(order, "preferentialNum"));
                    st.cardLog(card, "consume", "次卡购票《" + s(f, "filmName") + "》", 0);
                }
            }
            if (coupon != null) {
                coupon.addProperty("used", "1");
            }
            st.addIntegral(mb, -i(order, "exchangeIntegral"), "积分抵扣购票");
            st.addIntegral(mb, due / 100, "购票《" + s(f, "filmName") + "》");
            order.addProperty("orderState", "1001");
            order.addProperty("payType", payType);
            order.addProperty("ticketNo", st.digits(10));
            order.addProperty("goodsNo", list(order, "goods").isEmpty() ? "" : st.digits(8));
            return view(st, order);
        });

        m.put("/app/trade/cancelOrder", r -> {
            JsonObject mb = st.member(r);
            JsonObject wo = st.walletOrders.get(r.p("orderNo"));
            if (wo != null && s(wo, "memberCode").equals(s(mb, "memberCode")) && s(wo, "orderState").equals("0")) {
                wo.addProperty("orderState", "2");
                return new JsonPrimitive("订单已取消");
            }
            unpaid(st, r).addProperty("orderState", "1002");
            return new JsonPrimitive("订单已取消");
        });

        m.put("/app/trade/orders", r -> {
            JsonObject mb = st.member(r);
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject order : st.ticketOrders.values()) {
                if (s(order, "memberCode").equals(s(mb, "memberCode")) && !s(order, "deleted").equals("1")) {
                    l.add(0, view(st, order));
                }
            }
            return page(l, r, "orders");
        });

        m.put("/app/trade/delete", r -> {
            JsonObject order = own(st, r);
            if (s(order, "orderState").equals("1000")) {
                throw new Fail("待支付订单不能删除");
            }
            order.addProperty("deleted", "1");
            return new JsonPrimitive("删除成功");
        });
    }

    static JsonObject own(State st, Req r) {
        JsonObject mb = st.member(r);
        JsonObject order = st.ticketOrders.get(r.p("orderNo"));
        if (order == null || !s(order, "memberCode").equals(s(mb, "memberCode")) || s(order, "deleted").equals("1")) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    static JsonObject unpaid(State st, Req r) {
        JsonObject order = own(st, r);
        if (!s(order, "orderState").equals("1000")) {
            throw new Fail(s(order, "orderState").equals("1001") ? "订单已支付" : "订单已取消或已超时");
        }
        return order;
    }

    /** Totals after a change of goods; any card/coupon binding is dropped. */
    static void reprice(JsonObject order) {
        int goods = 0;
        for (JsonObject g : list(order, "goods")) {
            goods += i(g, "goodsPrice") * i(g, "amount");
        }
        int n = order.getAsJsonArray("seats").size();
        order.addProperty("goodsPrice", goods);
        order.addProperty("orderPrice", i(order, "ticketPrice") * n + goods);
        order.addProperty("actualPayment", i(order, "ticketTotal") + goods);
        order.addProperty("bindType", -1);
        order.addProperty("prefAccount", "");
        order.addProperty("cardPayment", 0);
        order.addProperty("cardType", "");
        order.addProperty("voucherType", "");
        order.addProperty("deductAmount", 0);
        order.addProperty("preferentialNum", 0);
        order.addProperty("exchangeIntegral", 0);
    }

    /**
     * Price of a ticket order (tickets after event price + goods) or a concession order with a card (bindType 0)
     * or coupon (bindType 1). Stored-value/discount cards take their discount %, a times card covers tickets,
     * coupons: type 0 yuan off, 1 discount (N折), 2 one free ticket.
     */
    static JsonObject price(State st, JsonObject mb, JsonObject order, boolean sell, int bindType, String account) {
        int tickets = sell ? i(order, "totalPrice") : i(order, "ticketTotal");
        int base = sell ? tickets : tickets + i(order, "goodsPrice");
        List<Integer> seatPrices = new ArrayList<>();
        for (JsonObject seat : list(order, "seats")) {
            seatPrices.add(i(seat, "price"));
        }
        seatPrices.sort((a, b) -> b - a);
        int n = sell ? 1 : seatPrices.size();
        int discount = 0;
        int num = 0;
        int cardPayment = 0;
        String cardType = "";
        String voucherType = "";
        if (bindType == 1) {
            JsonObject c = st.coupons.get(account);
            if (c == null || !s(c, "memberCode").equals(s(mb, "memberCode")) || !MemberRoutes.usable(c)) {
                throw new Fail("优惠券不可用");
            }
            if (sell || !s(c, "voucherFilm").isEmpty() && !("," + s(c, "voucherFilm") + ",").contains("," + s(order, "filmCode") + ",")) {
                throw new Fail("该券不适用于本订单");
            }
            voucherType = s(c, "voucherType");
            double par = Double.parseDouble(s(c, "voucherPar"));
            if (voucherType.equals("1")) {
                discount = tickets - (int) Math.round(tickets * par / 10);
                num = n;
            } else if (voucherType.equals("2")) {
                discount = seatPrices.get(0);
                num = 1;
            } else {
                discount = Math.min((int) Math.round(par * 100), tickets);
                num = n;
            }
        } else if (bindType == 0) {
            JsonObject card = st.memberCard(mb, account);
            JsonObject type = st.cardTypes.get(s(card, "cardCode"));
            cardType = s(type, "cardType");
            if (cardType.equals("2")) {
                if (sell) {
                    throw new Fail("次卡不能用于卖品");
                }
                num = Math.min(i(card, "times"), n);
                if (num <= 0) {
                    throw new Fail("次卡剩余次数不足");
                }
                for (int k = 0; k < num; k++) {
                    discount += seatPrices.get(k);
                }
            } else {
                discount = tickets - (int) Math.round(tickets * i(type, "discount") / 100.0);
                num = n;
            }
            if (cardType.equals("0")) {
                cardPayment = Math.min(i(card, "balance"), base - discount);
                if (cardPayment <= 0 || sell && cardPayment < base - discount) {
                    throw new Fail("储值卡余额不足");
                }
            }
        }
        int payment = Math.max(0, base - discount);
        return o("orderNo", s(order, sell ? "orderId" : "orderNo"), "totalPrice", base, "preferentialPrice", discount,
                "paymentAmount", payment, "deductAmount", discount, "preferentialNum", num,
                "ticketSettPrice", String.valueOf((tickets - discount) / Math.max(1, n)), "cardPayment", cardPayment,
                "cardType", cardType, "voucherType", voucherType, "bindType", bindType);
    }

    static JsonObject payWallet(State st, JsonObject mb, JsonObject wo) {
        if (!s(wo, "memberCode").equals(s(mb, "memberCode")) || !s(wo, "orderState").equals("0")) {
            throw new Fail("订单不存在或已处理");
        }
        mb.addProperty("walletBalance", i(mb, "walletBalance") + i(wo, "recordMoney"));
        wo.addProperty("orderState", "1");
        wo.addProperty("recordBalance", i(mb, "walletBalance"));
        wo.addProperty("recordTime", State.now("yyyy-MM-dd HH:mm:ss"));
        return o("orderNo", s(wo, "orderNo"), "balance", i(mb, "walletBalance"));
    }

    /** The order as the app reads it (confirm, pay, detail, list). */
    static JsonObject view(State st, JsonObject order) {
        JsonObject f = st.films.get(s(order, "filmCode"));
        JsonObject mb = st.members.get(s(order, "memberCode"));
        StringBuilder seatInfo = new StringBuilder();
        for (JsonObject seat : list(order, "seats")) {
            seatInfo.append(seatInfo.length() == 0 ? "" : ",").append(s(seat, "rowId")).append("排").append(s(seat, "colId")).append("座");
        }
        long out = order.get("outTime").getAsLong();
        long showStart = order.get("showStart").getAsLong();
        boolean waiting = s(order, "orderState").equals("1000");
        int exchange = Math.min(i(mb, "memberCredit"), i(order, "actualPayment"));
        JsonObject v = pick(order, "orderNo", "orderState", "hallName", "ticketPrice", "ticketFirstPrice", "orderPrice",
                "favorPrice", "goodsPrice", "goods", "orderMobile", "ticketNo", "goodsNo", "actualPayment", "cardPayment",
                "bindType", "prefAccount", "cardType", "voucherType", "deductAmount", "preferentialNum");
        v.addProperty("orderType", "0");
        v.addProperty("orderTime", fmt(order.get("created").getAsLong(), "yyyy-MM-dd HH:mm:ss"));
        v.addProperty("filmName", s(f, "filmName"));
        v.addProperty("filmPoster", s(f, "filmPoster"));
        v.addProperty("filmSight", s(f, "filmSight"));
        v.addProperty("filmCount", order.getAsJsonArray("seats").size() + "张");
        v.addProperty("cinemaName", s(st.cinemas.get(s(order, "cinemaCode")), "cinemaName"));
        v.addProperty("seatInfo", seatInfo.toString());
        v.addProperty("showTime", fmt(showStart, "yyyy-MM-dd HH:mm"));
        v.addProperty("showStartTime", String.valueOf(showStart));
        v.addProperty("orderTimeOut", String.valueOf(waiting ? Math.max(0, out - System.currentTimeMillis()) : 0));
        v.addProperty("orderOutTime", fmt(out, "yyyy-MM-dd HH:mm:ss:SSS"));
        v.add("integralInfo", o("useType", "0", "memberBalance", i(mb, "memberCredit"), "exchangeIntegral", exchange,
                "exchangeAmount", exchange));
        return v;
    }
}
