package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralnozo.mplusmj.stubserver.StubServer.Fail;
import com.ralnozo.mplusmj.stubserver.StubServer.Req;
import com.ralnozo.mplusmj.stubserver.StubServer.Route;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplusmj.stubserver.State.arr;
import static com.ralnozo.mplusmj.stubserver.State.i;
import static com.ralnozo.mplusmj.stubserver.State.list;
import static com.ralnozo.mplusmj.stubserver.State.now;
import static com.ralnozo.mplusmj.stubserver.State.o;
import static com.ralnozo.mplusmj.stubserver.State.page;
import static com.ralnozo.mplusmj.stubserver.State.pick;
import static com.ralnozo.mplusmj.stubserver.State.s;

/**
 * Part of the backend stand-in (stubs/server).
 * Concessions (types, products, trolley, sell orders: state "1" unpaid, "2" paid) and the points mall
 * (goods, orders: "0" unpaid, "1" paid, "5" cancelled; addresses).
 */
class ShopRoutes {

    static void register(Map<String, Route> m, final State st) {
        m.put("/app/goods/sellPresetType/querySellPresetTypeListByCinemaCode", r -> arr(list(st.data, "sellTypes")));

        m.put("/app/goods/sellProduct/querySellProductListByPresetCodeOrCinemaCode", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.sellProducts.values()) {
                if (!r.has("presetId") || s(p, "presetId").equals(r.p("presetId"))) {
                    l.add(pick(p, "goodsCode", "sellCode", "sellName", "goodsName", "goodsViewFocus", "goodsPrice", "price",
                            "amount", "goodsImg", "sellUnit"));
                }
            }
            return page(l, r, "productList");
        });

        m.put("/app/goods/trolley/findTrolley", r -> {
            List<JsonObject> l = new ArrayList<>();
            JsonObject t = st.members.containsKey(r.p("memberCode")) ? trolley(st, r) : o("trolleyId", "", "lines", new JsonArray());
            int total = 0;
            for (JsonObject line : list(t, "lines")) {
                JsonObject p = st.sellProducts.get(s(line, "goodsCode"));
                JsonObject meal = pick(p, "goodsCode", "sellCode", "sellName", "goodsName", "goodsViewFocus", "goodsPrice",
                        "price", "goodsImg", "sellUnit");
                meal.add("count", line.get("count"));
                meal.add("trolleyDetailId", line.get("trolleyDetailId"));
                meal.addProperty("trolleyId", s(t, "trolleyId"));
                total += i(p, "goodsPrice") * i(line, "count");
                l.add(meal);
            }
            JsonObject res = page(l, r, "trolleyDetails");
            res.addProperty("trolleyId", s(t, "trolleyId"));
            res.addProperty("totalPrice", total);
            return res;
        });

        m.put("/app/goods/trolleyDetail/saveTrolleyDetail", r -> {
            JsonObject t = trolley(st, r);
            JsonObject p = st.sellProducts.get(r.p("sellId"));
            if (p == null) {
                throw new Fail("商品不存在");
            }
            int delta = r.i("quantity", 1);
            JsonArray lines = t.getAsJsonArray("lines");
            JsonObject line = null;
            for (JsonObject l : list(t, "lines")) {
                line = s(l, "goodsCode").equals(s(p, "goodsCode")) ? l : line;
            }
            int count = delta == 0 ? 0 : (line == null ? 0 : i(line, "count")) + delta;
            if (count > Math.min(99, i(p, "amount"))) {
                throw new Fail("库存不足");
            }
            if (line == null && count > 0) {
                line = o("trolleyDetailId", st.next("TD"), "goodsCode", s(p, "goodsCode"), "count", count);
                lines.add(line);
            } else if (line != null && count > 0) {
                line.addProperty("count", count);
            } else if (line != null) {
                lines.remove(line);
            }
            return o("trolleyId", s(t, "trolleyId"), "count", Math.max(0, count));
        });

        m.put("/app/goods/trolley/deleteTrolleyById", r -> {
            JsonObject t = trolley(st, r);
            if (r.has("id") && !r.p("id").equals(s(t, "trolleyId"))) {
                throw new Fail("购物车不存在");
            }
            t.add("lines", new JsonArray());
            return new JsonPrimitive("已清空");
        });

        m.put("/app/goods/sellOrder/createOrder", r -> {
            JsonObject mb = st.member(r);
            JsonObject t = trolley(st, r);
            JsonArray records = new JsonArray();
            int price = 0;
            int dis = 0;
            for (JsonObject g : State.jsonList(r.p("goodsInfo"))) {
                JsonObject p = st.sellProducts.get(s(g, "goodsCode"));
                int amount = i(g, g.has("amount") ? "amount" : "count");
                if (p == null || amount <= 0) {
                    throw new Fail("商品不存在");
                }
                if (amount > i(p, "amount")) {
                    throw new Fail(s(p, "sellName") + "库存不足");
                }
                price += i(p, "price") * amount;
                dis += i(p, "goodsPrice") * amount;
                records.add(o("goodsCode", s(p, "goodsCode"), "sellName", s(p, "sellName"), "sellCount", amount,
                        "sellDisPrice", i(p, "goodsPrice"), "sellUnit", s(p, "sellUnit"), "goodImg", s(p, "goodsImg")));
                for (Iterator<JsonElement> it = t.getAsJsonArray("lines").iterator(); it.hasNext(); ) {
                    JsonObject line = it.next().getAsJsonObject();
                    if (s(line, "trolleyDetailId").equals(s(g, "trolleyDetailId")) || s(line, "goodsCode").equals(s(p, "goodsCode"))) {
                        it.remove();
                    }
                }
            }
            if (records.size() == 0) {
                throw new Fail("请选择商品");
            }
            String id = st.next("S");
            st.sellOrders.put(id, o("orderId", id, "orderCode", id, "memberCode", s(mb, "memberCode"),
                    "cinemaCode", r.p("cinemaCode"), "userPhoneNum", r.p("userPhoneNum"), "createTime", now("yyyy-MM-dd HH:mm:ss"),
                    "orderState", "1", "goodsPrice", price, "goodsDisPrice", dis, "totalPrice", dis, "actualPayment", dis,
                    "cardPayment", 0, "bindType", -1, "prefAccount", "", "sellRecords", records, "pickupGoodsCode", ""));
            return o("orderId", id);
        });

        m.put("/app/goods/sellOrder/getSellOrder", r -> sellView(sell(st, r, r.p("orderId"), false)));

        m.put("/app/goods/sellOrder/orderBingding", r -> {
            JsonObject mb = st.member(r);
            JsonObject so = sell(st, r, r.p("orderNo"), true);
            int bindType = r.has("prefAccount") ? r.i("bindType", 0) : -1;
            JsonObject p = TradeRoutes.price(st, mb, so, true, bindType, r.p("prefAccount"));
            boolean stored = s(p, "cardType").equals("0");
            so.addProperty("bindType", bindType);
            so.addProperty("prefAccount", bindType < 0 ? "" : r.p("prefAccount"));
            so.addProperty("cardPayment", stored ? i(p, "paymentAmount") : 0);
            so.addProperty("actualPayment", stored ? 0 : i(p, "paymentAmount"));
            return o("orderId", s(so, "orderId"), "actualPayment", i(so, "actualPayment"), "cardPayment", i(so, "cardPayment"),
                    "cardType", s(p, "cardType"));
        });

        m.put("/app/goods/sellOrder/removeOrder", r -> {
            st.sellOrders.remove(s(sell(st, r, r.p("orderId"), true), "orderId"));
            return new JsonPrimitive("订单已取消");
        });

        m.put("/app/goods/sellOrder/sellOrderList", r -> {
            JsonObject mb = st.member(r);
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject so : st.sellOrders.values()) {
                if (s(so, "memberCode").equals(s(mb, "memberCode"))) {
                    l.add(0, sellView(so));
                }
            }
            return page(l, r, "sellOrders");
        });

        // ---------------------------------------------------------------- points mall

        m.put("/app/mall/goods", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : st.mallGoods.values()) {
                l.add(pick(g, "goodsCode", "goodsName", "goodsTag", "goodsImg", "goodsViewFocus", "creditPoints",
                        "deductionPrice", "goodsdelivery"));
            }
            return page(l, r, "goods");
        });

        m.put("/app/mall/goodsInfo", r -> {
            JsonObject g = st.mallGoods.get(r.p("goodsCode"));
            if (g == null) {
                throw new Fail("商品不存在");
            }
            return g;
        });

        m.put("/app/mall/createOrder", r -> {
            JsonObject mb = st.member(r);
            JsonObject g = st.mallGoods.get(r.p("goodsCode"));
            int amount = r.i("goodsAmount", 1);
            if (g == null) {
                throw new Fail("商品不存在");
            }
            if (amount < 1 || amount > 200) {
                throw new Fail("兑换数量为1-200");
            }
            int points = i(g, "creditPoints") * amount;
            if (points > i(mb, "memberCredit")) {
                throw new Fail("积分不足");
            }
            boolean delivery = s(g, "goodsdelivery").equals("1");
            JsonObject addr = st.addresses.get(r.p("addressCode"));
            if (delivery && (addr == null || !s(addr, "memberCode").equals(s(mb, "memberCode")))) {
                throw new Fail("请选择收货地址");
            }
            double yuan = Math.round(g.get("deductionPrice").getAsDouble() * amount * 100) / 100.0;
            String no = st.next("G");
            JsonObject order = o("orderNo", no, "memberCode", s(mb, "memberCode"), "orderState", "0",
                    "orderTime", now("yyyy-MM-dd HH:mm:ss"), "orderType", "2", "goodsCode", s(g, "goodsCode"),
                    "goodsName", s(g, "goodsName"), "goodsImg", s(g, "goodsImg").split(",")[0], "goodsAmount", amount,
                    "goodsDelivery", delivery ? "1" : "0", "creditPoints", points, "deductionPrice", g.get("deductionPrice"),
                    "receiverName", delivery ? s(addr, "receiver") : "", "receiverPhone", delivery ? s(addr, "phone") : "",
                    "receiverAddress", delivery ? s(addr, "address") : "", "expressNo", "",
                    "thanksInfo", delivery ? "感谢兑换，商品将尽快寄出" : "感谢兑换，请凭订单号到影院前台领取");
            st.mallOrders.put(no, order);
            if (yuan <= 0) {
                settleMall(st, mb, order);
            }
            return mallView(order);
        });

        m.put("/app/mall/order", r -> mallView(mall(st, r)));

        m.put("/app/mall/cancelOrder", r -> {
            JsonObject order = mall(st, r);
            if (!s(order, "orderState").equals("0")) {
                throw new Fail("订单不能取消");
            }
            order.addProperty("orderState", "5");
            return new JsonPrimitive("订单已取消");
        });

        m.put("/app/mall/pay", r -> {
            JsonObject order = mall(st, r);
            if (!s(order, "orderState").equals("0")) {
                throw new Fail("订单已处理");
            }
            settleMall(st, st.member(r), order);
            return mallView(order);
        });

        m.put("/app/mall/orders", r -> {
            JsonObject mb = st.member(r);
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject order : st.mallOrders.values()) {
                if (s(order, "memberCode").equals(s(mb, "memberCode")) && !s(order, "deleted").equals("1")) {
                    l.add(0, mallView(order));
                }
            }
            return page(l, r, "orders");
        });

        m.put("/app/mall/delete", r -> {
            JsonObject order = mall(st, r);
            if (s(order, "orderState").equals("0")) {
                throw new Fail("待支付订单不能删除");
            }
            order.addProperty("deleted", "1");
            return new JsonPrimitive("删除成功");
        });

        m.put("/app/mall/exchangeRecords", r -> {
            JsonObject mb = st.member(r);
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject order : st.mallOrders.values()) {
                String state = s(order, "orderState");
                if (s(order, "memberCode").equals(s(mb, "memberCode")) && !state.equals("0") && !state.equals("5")) {
                    l.add(0, o("goodsName", s(order, "goodsName"), "saleCount", s(order, "goodsAmount"),
                            "saleTime", s(order, "orderTime"), "orderCode", s(order, "orderNo"),
                            "totalPrice", s(order, "creditPoints"), "goodsImg", s(order, "goodsImg")));
                }
            }
            return page(l, r, "Records");
        });

        m.put("/app/mall/addrs", r -> {
            JsonObject mb = st.member(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : st.addresses.values()) {
                if (s(a, "memberCode").equals(s(mb, "memberCode"))) {
                    l.add(address(a));
                }
            }
            return arr(l);
        });

        m.put("/app/mall/address", r -> {
            JsonObject mb = st.member(r);
            if (!r.has("receiver") || !r.p("phone").matches("1\\d{10}") || !r.has("address")) {
                throw new Fail("请填写收货人、正确的手机号和地址");
            }
            JsonObject a = r.has("addressCode") ? own(st, r) : o("addressCode", st.next("A"), "memberCode", s(mb, "memberCode"));
            a.addProperty("receiver", r.p("receiver"));
            a.addProperty("phone", r.p("phone"));
            a.addProperty("address", r.p("address"));
            st.addresses.put(s(a, "addressCode"), a);
            setDefault(st, a, r.p("isDefault").equals("1") || !a.has("isDefault") && noDefault(st, mb));
            return address(a);
        });

        m.put("/app/mall/dellAddr", r -> {
            st.addresses.remove(s(own(st, r), "addressCode"));
            return new JsonPrimitive("删除成功");
        });

        m.put("/app/mall/addrDefault", r -> {
            setDefault(st, own(st, r), true);
            return new JsonPrimitive("设置成功");
        });
    }

    static JsonObject trolley(State st, Req r) {
        JsonObject mb = st.member(r);
        return st.trolleys.computeIfAbsent(s(mb, "memberCode") + "|" + r.p("cinemaCode"),
                k -> o("trolleyId", st.next("TR"), "lines", new JsonArray()));
    }

    static JsonObject sell(State st, Req r, String orderId, boolean unpaid) {
        JsonObject mb = st.member(r);
        JsonObject so = st.sellOrders.get(orderId);
        if (so == null || !s(so, "memberCode").equals(s(mb, "memberCode"))) {
            throw new Fail("订单不存在");
        }
        if (unpaid && !s(so, "orderState").equals("1")) {
            throw new Fail("订单已支付");
        }
        return so;
    }

    static JsonObject sellView(JsonObject so) {
        return pick(so, "orderId", "orderCode", "orderState", "createTime", "goodsPrice", "goodsDisPrice", "totalPrice",
                "actualPayment", "cardPayment", "sellRecords", "pickupGoodsCode");
    }

    /** /app/trade/pay for a concession order (orderType 4). */
    static JsonElement paySell(State st, JsonObject mb, Req r) {
        JsonObject so = sell(st, r, r.p("orderNo"), true);
        int payType = r.i("payType", -1);
        JsonObject card = i(so, "bindType") == 0 ? st.memberCard(mb, s(so, "prefAccount")) : null;
        if (payType == 5) {
            st.usePayPassword(mb);
            if (card != null && i(so, "actualPayment") > 0) {
                throw new Fail("卡内余额不足以支付本单，请选择其他支付方式");
            }
            if (card == null && i(mb, "walletBalance") < i(so, "actualPayment")) {
                throw new Fail("钱包余额不足");
            }
            if (card == null) {
                mb.addProperty("walletBalance", i(mb, "walletBalance") - i(so, "actualPayment"));
            }
        } else if (payType != 2 && payType != 3) {
            throw new Fail("不支持的支付方式");
        }
        if (card != null) {
            st.chargeCard(card, i(so, "cardPayment"), "卖品订单" + s(so, "orderId"));
        }
        for (JsonObject rec : list(so, "sellRecords")) {
            JsonObject p = st.sellProducts.get(s(rec, "goodsCode"));
            p.addProperty("amount", Math.max(0, i(p, "amount") - i(rec, "sellCount")));
        }
        st.addIntegral(mb, i(so, "totalPrice") / 100, "购买卖品");
        so.addProperty("orderState", "2");
        so.addProperty("pickupGoodsCode", st.digits(8));
        return sellView(so);
    }

    static JsonObject mall(State st, Req r) {
        JsonObject mb = st.member(r);
        JsonObject order = st.mallOrders.get(r.p("orderNo"));
        if (order == null || !s(order, "memberCode").equals(s(mb, "memberCode")) || s(order, "deleted").equals("1")) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    static JsonObject mallView(JsonObject order) {
        JsonObject v = order.deepCopy();
        v.remove("memberCode");
        v.remove("deleted");
        return v;
    }

    static void settleMall(State st, JsonObject mb, JsonObject order) {
        if (i(order, "creditPoints") > i(mb, "memberCredit")) {
            throw new Fail("积分不足");
        }
        st.addIntegral(mb, -i(order, "creditPoints"), "兑换" + s(order, "goodsName"));
        order.addProperty("orderState", "1");
        JsonObject g = st.mallGoods.get(s(order, "goodsCode"));
        g.addProperty("salAcount", String.valueOf(i(g, "salAcount") + i(order, "goodsAmount")));
    }

    static JsonObject own(State st, Req r) {
        JsonObject mb = st.member(r);
        JsonObject a = st.addresses.get(r.p("addressCode"));
        if (a == null || !s(a, "memberCode").equals(s(mb, "memberCode"))) {
            throw new Fail("地址不存在");
        }
        return a;
    }

    static boolean noDefault(State st, JsonObject mb) {
        for (JsonObject a : st.addresses.values()) {
            if (s(a, "memberCode").equals(s(mb, "memberCode")) && s(a, "isDefault").equals("1")) {
                return false;
            }
        }
        return true;
    }

    /** Exactly one default address per member. */
    static void setDefault(State st, JsonObject a, boolean isDefault) {
        if (isDefault) {
            for (JsonObject other : st.addresses.values()) {
                if (s(other, "memberCode").equals(s(a, "memberCode"))) {
                    other.addProperty("isDefault", "0");
                }
            }
        }
        a.addProperty("isDefault", isDefault ? "1" : s(a, "isDefault").isEmpty() ? "0" : s(a, "isDefault"));
    }

    static JsonObject address(JsonObject a) {
        return pick(a, "addressCode", "receiver", "phone", "address", "isDefault");
    }
}
