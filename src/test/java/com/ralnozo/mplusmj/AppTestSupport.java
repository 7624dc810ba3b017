package com.ralnozo.mplusmj;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.User;
import com.ralnozo.mplusmj.stubserver.StubServer;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.SPUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stub server on loopback, the app's setting pointing at it, and driving the main looper. */
public class AppTestSupport {

    /**
     * Static, so one server serves every test in the JVM.
     */
    private static StubServer server;

    /**
     * Starts the stub server once (unless -Dmplusmj.server points at one) and grants the runtime permissions. ButterKnife's
     * click debounce is re-enabled by a task on the main looper, which Robolectric drops between tests: enable it again.
     */
    public static void setUp() {
        try {
            // Sets the private static "enabled" field by reflection. A missing field fails setup
            // at once.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The property is set after the first start, so later calls reuse that server. A server
        // given with -D is used as is. Port 0 picks a free port.
        if (System.getProperty("mplusmj.server") == null) {
            server = StubServer.start(0);
            System.setProperty("mplusmj.server", server.url());
        }
        Application app = RuntimeEnvironment.getApplication();
        // Tests that need a denial revoke these after calling setUp.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs the member in on the server as LoginActivity does: GloableParams.user and SP "user" hold the reply. */
    public static User logIn(String phone, String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("memberPhone", phone);
        params.put("password", password);
        String json = RequestUtils.post("http://localhost/app/member/login", params);
        // The reply is kept in memory and in SP "user", so both see the member as logged in.
        GloableParams.user = new ResultObjectData<User>(json).getResultData(User.class);
        SPUtils.put("user", json);
        return GloableParams.user;
    }

    /**
     * Registers a new member on the server as RegisterActivity does: asks for the SMS code, reads it off the stand-in's
     * console and sends it with the other fields (memberPassword, memberName, ...). Returns the server's reply.
     */
    public static String register(String phone, String... keysAndValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("memberPhone", phone);
        params.put("type", "0");
        // System.out is captured only for the verifyCode request. The finally block restores it
        // even if the request throws.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            RequestUtils.post("http://localhost/app/member/verifyCode", params);
        } finally {
            System.setOut(out);
        }
        // Matches "[sms] <phone> <digits>". phone goes into the pattern as is, so it must hold no
        // regex metacharacters.
        Matcher sms = Pattern.compile("\\[sms\\] " + phone + " (\\d+)").matcher(console.toString());
        // With no match an empty code is sent, and the server's reply shows the rejection.
        params.put("verifyCode", sms.find() ? sms.group(1) : "");
        // Takes key/value pairs. An odd count throws. Later pairs overwrite earlier keys,
        // including verifyCode.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestUtils.post("http://localhost/app/member/register", params);
    }

    /** Runs the steps with the server out of reach (a closed port), then points the app back at it. */
    public static <T> T offline(Callable<T> steps) throws Exception {
        String server = System.getProperty("mplusmj.server");
        // Port 1 on loopback refuses connections.
        System.setProperty("mplusmj.server", "http://127.0.0.1:1");
        try {
            return steps.call();
        } finally {
            // Call this after setUp: a null saved value makes setProperty throw.
            System.setProperty("mplusmj.server", server);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the looper and then sleeps, so background requests can post their replies.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs the tasks posted along with the last change.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // The intent is consumed, so the next call returns the following start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Built with the same intent so its extras reach the screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
