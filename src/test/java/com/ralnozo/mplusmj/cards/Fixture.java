package com.ralnozo.mplusmj.cards;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.SPUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** For the card, wallet and coupon tests: cinema C001 chosen, a member logged in as LoginActivity does, direct server calls. */
public class Fixture {

    /**
     * A null phone registers a fresh member with no coupons, cards or orders, so tests that must
     * start empty pass null. The user is cleared first so the log-in below starts logged out.
     */
    public static void setUp(String phone) throws Exception {
        AppTestSupport.setUp();
        GloableParams.cinema_code = "C001";
        SPUtils.put("cinema_code", "C001");
        GloableParams.user = null;
        if (phone == null) {
            // Builds an 11-digit number "137" plus 8 digits from the microsecond clock. For
            // example, nanoTime/1000 = 123456789012 gives 56789012, so the phone is 13756789012.
            phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
            AppTestSupport.register(phone, "memberPassword", "123456");
        }
        AppTestSupport.logIn(phone, "123456");
    }

    /** A one-seat ticket order of the member, on a session two days ahead. */
    public static String ticketOrder(int row) throws Exception {
        // Tries seats row-1 through row-10 on show S3002 and returns the first one the server
        // accepts. An earlier order may hold a seat.
        for (int col = 1; col <= 10; col++) {
            JSONObject r = call("/app/trade/createOrder", "showCode", "S3002", "filmCode", "F002",
                    "seatInfo", "[{\"seatNo\":\"" + row + "-" + col + "\"}]");
            if (r.getString("resultCode").equals("0")) {
                return r.getJSONObject("resultData").getString("orderNo");
            }
        }
        throw new AssertionError("no free seat in row " + row);
    }

    /** The server's whole answer to a call made as the logged-in member. */
    public static JSONObject call(String path, String... kv) throws Exception {
        // These two keys are put after the caller's pairs, so they override any same-named keys
        // passed in.
        Map<String, String> params = map(kv);
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        return new JSONObject(RequestUtils.post("http://h" + path, params));
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Takes key/value pairs. An odd count throws on the last key, and a repeated key keeps its
        // later value.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
