package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralnozo.mplusmj.stubserver.StubServer.Fail;
import com.ralnozo.mplusmj.stubserver.StubServer.Req;
import com.ralnozo.mplusmj.stubserver.StubServer.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplusmj.stubserver.State.i;
import static com.ralnozo.mplusmj.stubserver.State.now;
import static com.ralnozo.mplusmj.stubserver.State.o;
import static com.ralnozo.mplusmj.stubserver.State.page;
import static com.ralnozo.mplusmj.stubserver.State.s;

/** Part of the backend stand-in (stubs/server). Members (login, register, codes, passwords), wallet, points records and coupons. */
class MemberRoutes {

    static void register(Map<String, Route> m, final State st) {
        m.put("/app/member/login", r -> {
            String phone = r.has("memberPhone") ? r.p("memberPhone") : r.p("memberCode");
            JsonObject mb = st.memberByPhone(phone);
            if (mb == null || !s(mb, "password").equals(r.p("password"))) {
                throw new Fail("手机号或密码错误");
            }
            return user(mb);
        });

        m.put("/app/member/verifyCode", r -> {
            String phone = r.p("memberPhone");
            String type = r.p("type");
            if (type.equals("1")) {
                phone = s(st.member(r), "memberPhone");
            } else if (!phone.matches("1\\d{10}")) {
                throw new Fail("请输入正确的手机号");
            }
            JsonObject mb = st.memberByPhone(phone);
            if (type.equals("2") && mb == null) {
                throw new Fail("该手机号未注册");
            }
            if ((type.equals("0") || type.isEmpty()) && mb != null) {
                throw new Fail("该手机号已注册");
            }
            String code = st.digits(6);
            st.smsCodes.put(phone, code);
            st.sms(phone, code);
            return new JsonPrimitive("验证码已发送");
        });

        m.put("/app/member/register", r -> {
            String phone = r.p("memberPhone");
            String pwd = r.p("memberPassword");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail("请输入正确的手机号");
            }
            if (st.memberByPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            if (pwd.length() < 6 || pwd.length() > 12) {
                throw new Fail("密码为6-12位");
            }
            checkCode(st, phone, r);
            String code = st.next("M");
            JsonObject mb = o("memberCode", code, "memberPhone", phone, "password", pwd,
                    "name", r.has("memberName") ? r.p("memberName") : phone, "memberCredit", 0, "walletBalance", 0, "payPwd", "");
            st.members.put(code, mb);
            return user(mb);
        });

        m.put("/app/member/password", r -> {
            String pwd = r.p("newPassword");
            if (pwd.length() < 6 || pwd.length() > 16) {
                throw new Fail("密码为6-16位");
            }
            JsonObject mb;
            if (r.p("type").equals("1")) {
                mb = st.memberByPhone(r.p("memberPhone"));
                if (mb == null) {
                    throw new Fail("该手机号未注册");
                }
                checkCode(st, r.p("memberPhone"), r);
            } else {
                mb = st.member(r);
                if (!s(mb, "password").equals(r.p("oldPassword"))) {
                    throw new Fail("原密码错误");
                }
            }
            mb.addProperty("password", pwd);
            return new JsonPrimitive("密码修改成功");
        });

        m.put("/app/member/wallet", r -> {
            JsonObject mb = st.member(r);
            return o("balancePwd", s(mb, "payPwd").isEmpty() ? "1" : "0", "balance", i(mb, "walletBalance"),
                    "memberCredit", i(mb, "memberCredit"));
        });

        m.put("/app/member/walletVerifyCode", r -> {
            JsonObject mb = st.member(r);
            String code = st.digits(4);
            st.walletCodes.put(s(mb, "memberCode"), code);
            st.sms(s(mb, "memberPhone"), code);
            return new JsonPrimitive("验证码已发送");
        });

        m.put("/app/member/updatBalancePwd", r -> {
            JsonObject mb = st.member(r);
            if (!r.has("newPassword")) {
                throw new Fail("请输入支付密码");
            }
            if (r.p("type").equals("1")) {
                String code = st.walletCodes.get(s(mb, "memberCode"));
                if (code == null || !code.equals(r.p("pushId"))) {
                    throw new Fail("验证码错误");
                }
                st.walletCodes.remove(s(mb, "memberCode"));
            } else if (!s(mb, "payPwd").isEmpty()) {
                throw new Fail("支付密码已设置");
            }
            mb.addProperty("payPwd", r.p("newPassword"));
            return new JsonPrimitive("支付密码设置成功");
        });

        m.put("/app/wallet/checkWalletPsw", r -> {
            JsonObject mb = st.member(r);
            if (s(mb, "payPwd").isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!s(mb, "payPwd").equals(r.p("password"))) {
                throw new Fail("支付密码错误");
            }
            st.payPwdChecked.put(s(mb, "memberCode"), System.currentTimeMillis());
            return new JsonPrimitive("密码正确");
        });

        m.put("/app/wallet/order", r -> {
            JsonObject mb = st.member(r);
            int yuan = r.i("rechargeMoney", 0);
            if (yuan <= 0) {
                throw new Fail("请输入充值金额");
            }
            String no = st.next("W");
            JsonObject wo = o("orderNo", no, "memberCode", s(mb, "memberCode"), "recordMoney", yuan * 100,
                    "orderState", "0", "orderType", "3", "recordTime", now("yyyy-MM-dd HH:mm:ss"));
            st.walletOrders.put(no, wo);
            return o("orderNo", no, "orderType", "3", "orderPrice", yuan * 100);
        });

        m.put("/app/wallet/rechargeRecord", r -> {
            JsonObject mb = st.member(r);
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject wo : st.walletOrders.values()) {
                if (s(wo, "memberCode").equals(s(mb, "memberCode")) && s(wo, "orderState").equals("1")) {
                    l.add(0, o("recordName", "钱包充值", "recordTime", s(wo, "recordTime"), "recordMoney", s(wo, "recordMoney"),
                            "recordBalance", s(wo, "recordBalance"), "orderNo", s(wo, "orderNo")));
                }
            }
            return page(l, r, "orders");
        });

        m.put("/app/integralRecard/integralRecardsByMember", r -> {
            JsonObject mb = st.member(r);
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject e : st.integralLog) {
                if (s(e, "memberCode").equals(s(mb, "memberCode"))
                        && (!r.has("recordState") || s(e, "recordState").equals(r.p("recordState")))) {
                    l.add(State.pick(e, "recordName", "consumptionTime", "recordState", "integralAmount"));
                }
            }
            Collections.reverse(l);
            return page(l, r, "integralRecards");
        });

        m.put("/app/voucher/vouchersByMember", r -> {
            JsonObject mb = st.member(r);
            String type = r.has("voucherType") ? r.p("voucherType") : "-1";
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject c : st.coupons.values()) {
                if (!s(c, "memberCode").equals(s(mb, "memberCode"))) {
                    continue;
                }
                // "-1": the usable ones (choosing for an order); a type: all of that type, valid, used or expired
                if (type.equals("-1") ? usable(c) : s(c, "voucherType").equals(type)) {
                    l.add(coupon(c));
                }
            }
            return page(l, r, "vouchers");
        });

        m.put("/app/voucher/bind", r -> {
            JsonObject mb = st.member(r);
            JsonObject c = st.coupons.get(r.p("voucherNo"));
            if (c == null) {
                throw new Fail("券号不存在");
            }
            if (!s(c, "memberCode").isEmpty()) {
                throw new Fail("该券已被绑定");
            }
            if (State.day(i(c, "endDay") + 1) < System.currentTimeMillis()) {
                throw new Fail("该券已过期");
            }
            c.addProperty("memberCode", s(mb, "memberCode"));
            return coupon(c);
        });
    }

    /** The request must carry (as verifyCode) the code last sent to phone; a right one is used up. */
    static void checkCode(State st, String phone, Req r) {
        if (!r.p("verifyCode").equals(st.smsCodes.get(phone))) {
            throw new Fail("请输入正确的验证码");
        }
        st.smsCodes.remove(phone);
    }

    static JsonObject user(JsonObject mb) {
        return o("memberCode", s(mb, "memberCode"), "memberPhone", s(mb, "memberPhone"), "name", s(mb, "name"),
                "memberCredit", i(mb, "memberCredit"), "memberBalance", i(mb, "walletBalance"));
    }

    static boolean usable(JsonObject c) {
        long now = System.currentTimeMillis();
        return !s(c, "used").equals("1") && State.day(i(c, "startDay")) <= now && now < State.day(i(c, "endDay") + 1);
    }

    static JsonObject coupon(JsonObject c) {
        JsonObject o = State.pick(c, "voucherCode", "voucherName", "voucherType", "voucherPar", "voucherComments",
                "voucherPolicy", "voucherFilm");
        o.addProperty("startTime", State.fmt(State.day(i(c, "startDay")), "yyyy-MM-dd"));
        o.addProperty("endTime", State.fmt(State.day(i(c, "endDay")), "yyyy-MM-dd"));
        return o;
    }
}
