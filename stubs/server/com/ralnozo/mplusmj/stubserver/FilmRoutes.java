package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralnozo.mplusmj.stubserver.StubServer.Fail;
import com.ralnozo.mplusmj.stubserver.StubServer.Req;
import com.ralnozo.mplusmj.stubserver.StubServer.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.ralnozo.mplusmj.stubserver.State.arr;
import static com.ralnozo.mplusmj.stubserver.State.fmt;
import static com.ralnozo.mplusmj.stubserver.State.i;
import static com.ralnozo.mplusmj.stubserver.State.list;
import static com.ralnozo.mplusmj.stubserver.State.o;
import static com.ralnozo.mplusmj.stubserver.State.page;
import static com.ralnozo.mplusmj.stubserver.State.pick;
import static com.ralnozo.mplusmj.stubserver.State.s;

/** Part of the backend stand-in (stubs/server). Cities, cinemas, films, timetables, seat maps, follows and history, ads, events and nearby shops. */
class FilmRoutes {

    static void register(Map<String, Route> m, final State st) {
        m.put("/app/movie/cities", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject c : st.cinemas.values()) {
                JsonObject city = st.cities.get(s(c, "cityCode"));
                if (city == null || !chain(c, r)) {
                    continue;
                }
                JsonArray g = groups.computeIfAbsent(s(city, "letter"), k -> new JsonArray());
                JsonObject item = pick(city, "cityCode", "cityName");
                if (!g.contains(item)) {
                    g.add(item);
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (String letter : new TreeSet<>(groups.keySet())) {
                l.add(o("letter", letter, "cities", groups.get(letter)));
            }
            return arr(l);
        });

        m.put("/app/movie/cinemas", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.cinemas.values()) {
                if (chain(c, r) && (!r.has("cityCode") || s(c, "cityCode").equals(r.p("cityCode")))) {
                    l.add(cinema(c));
                }
            }
            return arr(l);
        });

        m.put("/app/movie/cinema", r -> cinema(cinemaOf(st, r)));

        m.put("/app/film/films2", r -> {
            JsonObject c = cinemaOf(st, r);
            List<JsonObject> list = new ArrayList<>();
            JsonObject shows = new JsonObject();
            for (JsonObject f : st.films.values()) {
                Map<String, List<JsonObject>> byDate = timetables(st, s(f, "filmCode"), s(c, "cinemCode"));
                if (!s(f, "filmState").equals("1") || byDate.isEmpty()) {
                    continue;
                }
                list.add(film(st, f, r.p("memberCode"), s(c, "cinemCode")));
                JsonObject dates = new JsonObject();
                for (Map.Entry<String, List<JsonObject>> e : byDate.entrySet()) {
                    dates.add(e.getKey(), arr(e.getValue()));
                }
                shows.add(s(f, "filmCode"), dates);
            }
            return o("films", arr(list), "shows", shows);
        });

        m.put("/app/film/films", r -> {
            String type = r.has("filmType") ? r.p("filmType") : "0";
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : st.films.values()) {
                if (s(f, "filmState").equals(type)) {
                    l.add(film(st, f, r.p("memberCode"), r.p("cinemaCode")));
                }
            }
            return page(l, r, "films").get("films");
        });

        m.put("/app/film/film", r -> {
            JsonObject f = st.films.get(r.p("filmCode"));
            if (f == null) {
                throw new Fail("影片不存在");
            }
            return film(st, f, r.p("memberCode"), r.p("cinemaCode"));
        });

        m.put("/app/film/attention", r -> {
            JsonObject mb = st.member(r);
            if (!st.films.containsKey(r.p("filmCode"))) {
                throw new Fail("影片不存在");
            }
            Set<String> set = st.follows.computeIfAbsent(s(mb, "memberCode"), k -> new HashSet<>());
            if (r.p("flag").equals("1")) {
                set.remove(r.p("filmCode"));
                return new JsonPrimitive("已取消关注");
            }
            set.add(r.p("filmCode"));
            return new JsonPrimitive("关注成功");
        });

        m.put("/app/member/careFilms", r -> {
            JsonObject mb = st.member(r);
            List<JsonObject> l = new ArrayList<>();
            for (String code : st.follows.getOrDefault(s(mb, "memberCode"), new HashSet<>())) {
                l.add(film(st, st.films.get(code), s(mb, "memberCode"), r.p("cinemaCode")));
            }
            return arr(l);
        });

        m.put("/app/member/films", r -> {
            JsonObject mb = st.member(r);
            Map<String, JsonObject> months = new LinkedHashMap<>();
            List<JsonObject> orders = new ArrayList<>(st.ticketOrders.values());
            orders.sort((a, b) -> Long.compare(b.get("showStart").getAsLong(), a.get("showStart").getAsLong()));
            for (JsonObject order : orders) {
                if (!s(order, "memberCode").equals(s(mb, "memberCode")) || !s(order, "orderState").equals("1001")) {
                    continue;
                }
                long t = order.get("showStart").getAsLong();
                JsonObject g = months.computeIfAbsent(fmt(t, "yyyy-MM"),
                        k -> o("year", fmt(t, "yyyy"), "month", fmt(t, "MM"), "films", new JsonArray()));
                JsonObject f = st.films.get(s(order, "filmCode"));
                g.getAsJsonArray("films").add(pick(f, "filmCode", "filmName", "filmPoster"));
            }
            return arr(new ArrayList<>(months.values()));
        });

        m.put("/app/film/seats", r -> {
            JsonObject show = session(st, r.p("showCode"));
            JsonObject hall = hall(st, show);
            Map<String, Integer> taken = taken(st, s(show, "showCode"));
            List<JsonObject> seats = new ArrayList<>();
            for (JsonObject seat : seats(hall)) {
                // the app's seat map (GestureListener) takes 3 for a seat the user has just picked and lets a tap
                // drop it, so seats held by unpaid orders go out as 2 (not available) like sold ones
                seat.addProperty("seatStatus", taken.containsKey(s(seat, "seatNo")) ? "2" : "1");
                seats.add(seat);
            }
            StringBuilder nos = new StringBuilder();
            for (int row = 1; row <= i(hall, "rows"); row++) {
                nos.append(row == 1 ? "" : ",").append(row);
            }
            return o("maxRow", String.valueOf(i(hall, "rows")), "maxCol", String.valueOf(i(hall, "cols")),
                    "limitTicketAmount", 4, "eventLimitTicketAmount", s(show, "eventCode").isEmpty() ? 0 : i(show, "eventLimit"),
                    "nos", nos.toString(), "seats", arr(seats));
        });

        m.put("/app/other/ad", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ad : list(st.data, "ads")) {
                if (s(ad, "adType").equals(r.p("adType")) && forCinema(ad, r)) {
                    l.add(pick(ad, "adCode", "adType", "adImg", "adTitle", "adUrl"));
                }
            }
            return arr(l);
        });

        m.put("/app/event/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : list(st.data, "events")) {
                if (forCinema(e, r)) {
                    l.add(event(e));
                }
            }
            return page(l, r, "events");
        });

        m.put("/app/event/event", r -> {
            for (JsonObject e : list(st.data, "events")) {
                if (s(e, "eventCode").equals(r.p("eventCode"))) {
                    return event(e);
                }
            }
            throw new Fail("活动不存在");
        });

        m.put("/app/nearby/nears", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : list(st.data, "nears")) {
                if (forCinema(n, r)) {
                    l.add(pick(n, "nearCode", "nearName", "nearActivity", "nearImg", "nearAddress", "nearTel", "nearDistance"));
                }
            }
            return page(l, r, "nears");
        });
    }

    /** The H5 agreements: type 0 user agreement, 1 membership card agreement. */
    static String agreement(State st, Req r) {
        JsonObject c = st.cinemas.get(r.p("cinemaCode"));
        String name = c == null ? "M+影城" : s(c, "cinemaName");
        boolean card = r.p("type").equals("1");
        String title = card ? "会员卡协议" : "用户协议";
        String text = card
                ? "会员卡仅限本人在" + name + "使用；储值卡余额不可提现；次卡按次抵扣影票；支付时需验证支付密码。"
                : "欢迎使用" + name + "购票服务。注册即表示您同意按本协议使用购票、卖品、积分商城等服务，并妥善保管账号与密码。";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    static boolean chain(JsonObject cinema, Req r) {
        return !r.has("movieCode") || s(cinema, "movieCode").equals(r.p("movieCode"));
    }

    static boolean forCinema(JsonObject o, Req r) {
        return s(o, "cinemaCode").isEmpty() || !r.has("cinemaCode") || s(o, "cinemaCode").equals(r.p("cinemaCode"));
    }

    static JsonObject cinemaOf(State st, Req r) {
        JsonObject c = st.cinemas.get(r.p("cinemaCode"));
        if (c == null) {
            throw new Fail("请选择影院");
        }
        return c;
    }

    static JsonObject cinema(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("halls");
        return o;
    }

    static JsonObject event(JsonObject e) {
        return pick(e, "eventCode", "eventName", "eventImg", "eventDesc", "eventUrl", "unionCode", "unionType",
                "eventStartTime", "eventEndTime");
    }

    static JsonObject film(State st, JsonObject f, String memberCode, String cinemaCode) {
        JsonObject o = f.deepCopy();
        o.remove("duration");
        o.remove("releaseDay");
        o.remove("careBase");
        int care = i(f, "careBase");
        for (Set<String> set : st.follows.values()) {
            care += set.contains(s(f, "filmCode")) ? 1 : 0;
        }
        Set<String> mine = st.follows.getOrDefault(memberCode, new HashSet<>());
        o.addProperty("filmCare", care);
        o.addProperty("isCare", mine.contains(s(f, "filmCode")) ? "1" : "0");
        o.addProperty("filmDeartion", i(f, "duration") + "分钟");
        o.addProperty("filmShowDate", fmt(State.day(i(f, "releaseDay")), "yyyy-MM-dd") + "上映");
        o.addProperty("shareStr", "我在M+影城发现了《" + s(f, "filmName") + "》，一起去看吧！");
        Map<String, List<JsonObject>> dates = timetables(st, s(f, "filmCode"), cinemaCode);
        StringBuilder sd = new StringBuilder();
        StringBuilder sv = new StringBuilder();
        for (String d : dates.keySet()) {
            sd.append(sd.length() == 0 ? "" : ",").append(d);
            sv.append(sv.length() == 0 ? "" : ",").append(dateLabel(d));
        }
        o.addProperty("showDate", sd.toString());
        o.addProperty("showDateView", sv.toString());
        return o;
    }

    private static String dateLabel(String date) {
        String[] names = {"今天", "明天", "后天"};
        for (int k = 0; k < 7; k++) {
            if (fmt(State.day(k), "yyyy-MM-dd").equals(date)) {
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.setTimeInMillis(State.day(k));
                String week = "周" + "日一二三四五六".charAt(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
                return (k < 3 ? names[k] : week) + " " + date.substring(5);
            }
        }
        return date.substring(5);
    }

    /** Upcoming sessions of a film at a cinema, by date (yyyy-MM-dd, ascending). */
    static Map<String, List<JsonObject>> timetables(State st, String filmCode, String cinemaCode) {
        Map<String, List<JsonObject>> byDate = new java.util.TreeMap<>();
        List<JsonObject> shows = new ArrayList<>(st.sessions.values());
        shows.sort((a, b) -> Long.compare(start(a), start(b)));
        for (JsonObject show : shows) {
            if (s(show, "filmCode").equals(filmCode) && s(show, "cinemaCode").equals(cinemaCode)
                    && start(show) > System.currentTimeMillis()) {
                byDate.computeIfAbsent(fmt(start(show), "yyyy-MM-dd"), k -> new ArrayList<>()).add(timetable(st, show));
            }
        }
        return byDate;
    }

    static JsonObject timetable(State st, JsonObject show) {
        JsonObject f = st.films.get(s(show, "filmCode"));
        JsonObject hall = hall(st, show);
        int total = seats(hall).size();
        long start = start(show);
        long eventStart = State.day(i(show, "eventStartDay"));
        return o("showCode", s(show, "showCode"), "hallCode", s(hall, "hallCode"), "hallName", s(hall, "hallName"),
                "filmCode", s(f, "filmCode"), "filmNo", s(f, "filmNo"), "eventCode", s(show, "eventCode"),
                "eventType", s(show, "eventType"), "eventPrice", s(show, "eventPrice").isEmpty() ? "0" : s(show, "eventPrice"),
                "eventIsSatart", System.currentTimeMillis() >= eventStart, "eventGroupNum", i(show, "eventGroupNum"),
                "eventStartTime", fmt(eventStart, "yyyy-MM-dd HH:mm:ss"), "eventEndTime", fmt(start, "yyyy-MM-dd HH:mm:ss"),
                "filmPrice", s(show, "filmPrice"), "terraceFilmPrice", s(show, "terraceFilmPrice").isEmpty() ? "0" : s(show, "terraceFilmPrice"),
                "startTime", fmt(start, "HH:mm"), "endTime", fmt(start + i(f, "duration") * 60000L, "HH:mm"),
                "filmLang", s(f, "filmLang"), "filmSight", s(f, "filmSight"),
                "availableSeats", String.valueOf(total - taken(st, s(show, "showCode")).size()), "hallSeats", String.valueOf(total));
    }

    static long start(JsonObject show) {
        String[] hm = s(show, "startTime").split(":");
        return State.day(i(show, "day")) + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
    }

    static JsonObject session(State st, String showCode) {
        JsonObject show = st.sessions.get(showCode);
        if (show == null) {
            throw new Fail("场次不存在");
        }
        return show;
    }

    static JsonObject hall(State st, JsonObject show) {
        for (JsonObject h : list(st.cinemas.get(s(show, "cinemaCode")), "halls")) {
            if (s(h, "hallCode").equals(s(show, "hallCode"))) {
                return h;
            }
        }
        throw new Fail("影厅不存在");
    }

    /** The hall's seats; aisle columns stay empty, seat numbers skip them. seatNo = "row-col" of the grid. */
    static List<JsonObject> seats(JsonObject hall) {
        Set<String> aisle = new HashSet<>();
        for (JsonElement e : hall.getAsJsonArray("aisle")) {
            aisle.add(e.getAsString());
        }
        List<JsonObject> l = new ArrayList<>();
        for (int row = 1; row <= i(hall, "rows"); row++) {
            int no = 0;
            for (int col = 1; col <= i(hall, "cols"); col++) {
                if (!aisle.contains(String.valueOf(col))) {
                    no++;
                    l.add(o("seatNo", row + "-" + col, "rowNum", String.valueOf(row), "colNum", String.valueOf(col),
                            "rowId", String.valueOf(row), "colId", String.valueOf(no), "sectionId", "01"));
                }
            }
        }
        return l;
    }

    /** seatNo -> 2 sold (data or paid orders) / 3 locked by an unpaid order. */
    static Map<String, Integer> taken(State st, String showCode) {
        Map<String, Integer> m = new HashMap<>();
        for (String seatNo : State.strings(st.sessions.get(showCode), "sold")) {
            m.put(seatNo, 2);
        }
        for (JsonObject order : st.ticketOrders.values()) {
            String state = s(order, "orderState");
            if (s(order, "showCode").equals(showCode) && (state.equals("1000") || state.equals("1001"))) {
                for (JsonObject seat : list(order, "seats")) {
                    m.put(s(seat, "seatNo"), state.equals("1001") ? 2 : 3);
                }
            }
        }
        return m;
    }
}
