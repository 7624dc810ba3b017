package com.ralnozo.mplusmj.tickets;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.view.ViewGroup;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.User;
import com.ralnozo.mplusmj.service.CountDownService;
import com.ralnozo.mplusmj.ui.activity.SelectSeatActivity;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A flash-sale (限时抢) session whose sale has not begun: "remind me" starts CountDownService, which notifies later. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleReminderTest {

    @Test
    public void remindMeStartsTheCountdownThatNotifies() throws Exception {
        AppTestSupport.setUp();
        SPUtils.put("cinema_code", "C002");
        GloableParams.cinema_code = "C002";
        String phone = "1366" + String.format("%07d", System.currentTimeMillis() % 10000000);
        Map<String, String> params = new HashMap<>();
        params.put("memberPhone", phone);
        params.put("memberPassword", "pass123");
        params.put("password", "pass123");
        RequestUtils.post("http://localhost/app/member/register", params);
        String json = RequestUtils.post("http://localhost/app/member/login", params);
        GloableParams.user = new ResultObjectData<User>(json).getResultData(User.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lv = (ListView) main.findViewById(R.id.lv_time_table);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        ViewGroup dates = (ViewGroup) main.findViewById(R.id.select_RadioGroup);
        for (int i = 0; i < dates.getChildCount(); i++) {
            if (((RadioButton) dates.getChildAt(i)).getText().toString().startsWith("明天")) {
                dates.getChildAt(i).performClick();
            }
        }
        waitUntil(() -> lv.getAdapter().getCount() > 0
                && "S2004".equals(((FilmTimetable) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1)).getShowCode()));
        shadowOf(lv).performItemClick(lv.getAdapter().getCount() - 1);
        SelectSeatActivity seats = next(main);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("限时抢：当前场次活动未开始"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CountDownService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(CountDownService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("距离开抢时间还剩15分钟", shadowOf(n).getContentText().toString());
        assertEquals(SelectSeatActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
