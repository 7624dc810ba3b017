package com.ralnozo.mplusmj.account;

import com.ralnozo.mplusmj.AppTestSupport;

import android.app.Activity;
import android.widget.TextView;

import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.User;
import com.ralnozo.mplusmj.util.RequestUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;

/** For the account tests: codes read from the SMS stand-in's console, members made and logged in on the stub server. */
class AccountSupport {

    /**
     * Maps phone to the latest code printed for it. A later code for the same phone replaces the
     * earlier one. The map is concurrent because the printing thread need not be the one that
     * polls it.
     */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static {
        // Every "[sms] " line printed in this JVM after the class loads is captured, and earlier
        // lines are not. Only println(String) is overridden, so print and the other println
        // overloads pass through unseen.
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("[sms] ")) {
                    // Expects the phone and then the code after the tag, separated by single
                    // spaces. Any further words are ignored.
                    String[] f = line.split(" ");
                    SMS.put(f[1], f[2]);
                }
                // The line is still echoed, so it stays in the test output.
                super.println(line);
            }
        });
    }

    /**
     * Uses setText, so the view's input filters still apply, as the password test shows, but no
     * key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares the latest toast exactly. If an earlier step already left the same text, this
     * passes at once.
     */
    static void toast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen a row of MainActivity's mine tab opens. */
    static <T extends Activity> T fromMineTab(int row) throws Exception {
        // Builds a fresh MainActivity on each call and selects the mine tab before clicking the
        // row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(row).performClick();
        return next(main);
    }

    static String newPhone() {
        // Always 11 digits: "17" plus 100000000..999999999. For example 123456789 gives
        // 17123456789.
        return "17" + (100000000 + RANDOM.nextInt(900000000));
    }

    /** The code the SMS stand-in sends to phone next, once the app has had the server's reply too. */
    static String smsCode(final String phone) throws Exception {
        // First waits for any code for this phone.
        waitUntil(() -> SMS.containsKey(phone));
        // Then waits 800 ms more, so the app has handled the server's reply before the test types
        // the code.
        final long end = System.currentTimeMillis() + 800;
        waitUntil(() -> System.currentTimeMillis() > end);
        // Removing the code consumes it, so the next request for this phone waits for a new one.
        return SMS.remove(phone);
    }

    /** A call to the stub server, as the app's HTTP layer makes it. */
    static JSONObject call(String path, String... keysAndValues) throws Exception {
        // Arguments go in key/value pairs, and a repeated key keeps its last value. An odd count
        // throws on the missing value.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // path must start with "/".
        return new JSONObject(RequestUtils.post("http://stub" + path, params));
    }

    /** A new member registered on the server and logged in as LoginActivity does it. */
    static User newMemberLoggedIn(String phone, String password) throws Exception {
        // The name is "会员" plus the last four digits of the 11-digit phone, e.g. 17123456789 gives
        // 会员6789.
        AppTestSupport.register(phone, "memberPassword", password, "memberName", "会员" + phone.substring(7));
        return AppTestSupport.logIn(phone, password);
    }
}
