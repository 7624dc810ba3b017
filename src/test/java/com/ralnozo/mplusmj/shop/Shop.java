package com.ralnozo.mplusmj.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.User;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.SPUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Test helpers for the concession and mall tests: members signed in as LoginActivity does, server calls, list rows. */
class Shop {
    static final String SHOP_MEMBER = "13800000061";   // data.json: 10000 points, stored-value card 8800000061, pay password 123456
    private static int seq = (int) (System.nanoTime() % 100000);

    static void setUp() {
        AppTestSupport.setUp();
        GloableParams.cinema_code = "C001";
        GloableParams.cinema = "M+影城(深圳南山店)";
    }

    /** Signs in as LoginActivity does. */
    static void login(String phone, String password) throws Exception {
        String json = RequestUtils.post("http://x/app/member/login", params("memberPhone", phone, "password", password));
        GloableParams.user = new ResultObjectData<User>(json).getResultData(User.class);
        SPUtils.put("user", json);
    }

    /** Registers a new member with a phone no other test uses and signs in. */
    static void newMember() throws Exception {
        String phone = "1390" + String.format("%07d", ++seq);
        post("member/register", "memberPhone", phone, "memberPassword", "123456");
        login(phone, "123456");
    }

    /** Calls the server for the signed-in member at the current cinema; returns resultData (throws when refused). */
    static Object post(String endpoint, String... kv) throws Exception {
        Map<String, String> p = params(kv);
        if (GloableParams.user != null && !p.containsKey("memberCode")) {
            p.put("memberCode", GloableParams.getMemberCode());
        }
        p.put("cinemaCode", GloableParams.cinema_code);
        JSONObject o = new JSONObject(RequestUtils.post("http://x/app/" + endpoint, p));
        if (!"0".equals(o.getString("resultCode"))) {
            throw new AssertionError(endpoint + ": " + o.getString("resultDesc"));
        }
        return o.get("resultData");
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    /** The added fragment of that class. */
    static Fragment fragment(FragmentActivity activity, Class<?> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The laid-out row of a list item (header rows counted). */
    static View row(AbsListView lv, int position) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 5000);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Drags the row at that position from right to left with the finger, as a user opens its delete button. */
    static void swipeLeft(AbsListView lv, int position) {
        View row = row(lv, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int x = 950; x >= 400; x -= 50) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 400, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
