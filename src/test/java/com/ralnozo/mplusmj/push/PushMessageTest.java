/*
 * Tests the app's push handling under Robolectric. Each message is sent as a JPush
 * message-received broadcast. The test then checks the posted notifications, the rows saved
 * through the PushCache DAO and the badge-count broadcast, and finally opens a notification and
 * the welcome screen. The helpers read the broadcasts the shadow application recorded, so earlier
 * broadcasts in the same test stay visible to later checks.
 */
package com.ralnozo.mplusmj.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.dao.DaoMaster;
import com.ralnozo.mplusmj.dao.PushCacheDao;
import com.ralnozo.mplusmj.model.PushCache;
import com.ralnozo.mplusmj.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Delivers one message the way the push SDK does, in the EXTRA_MESSAGE extra. It then runs the
     * main looper so the receiver's queued work finishes before any assertion, and sleeps 5 ms of
     * real time before the next message.
     */
    private void receive(String json) throws Exception {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, json);
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        Thread.sleep(5);
    }

    /**
     * Scans every broadcast sent so far and keeps the last badge update, so the result is the
     * newest count. An update without the badge_count extra reads as -1.
     */
    private int badge() {
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                last = i;
            }
        }
        return last.getIntExtra("badge_count", -1);
    }

    @Test
    public void aReceivedMessageIsNotifiedStoredAndCountedOnTheBadge() throws Exception {
        receive("{\"title\":\"优惠券到账\",\"msg\":\"您获得一张10元券\",\"type\":\"voucher\"}");
        receive("{\"title\":\"新片上映\",\"msg\":\"星际归途今日上映\",\"type\":\"film\"}");

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The manager's order of the two notifications is not relied on, so the one titled for the
        // film is picked by its title.
        assertEquals(2, shown.size());
        Notification last = shown.get(shown.get(0).extras.getString(Notification.EXTRA_TITLE).equals("新片上映") ? 0 : 1);
        assertEquals("星际归途今日上映", last.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Opens the PUSH_CACHE database the app writes and queries rows whose Flag is false. Both
        // messages must be there, the first keeping its type and the second carrying a non-empty
        // time.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(app, "PUSH_CACHE", null).getWritableDatabase();
        List<PushCache> stored = new DaoMaster(db).newSession().getPushCacheDao().queryBuilder()
                .where(PushCacheDao.Properties.Flag.eq(false)).build().list();
        assertEquals(2, stored.size());
        assertEquals("voucher", stored.get(0).getType());
        assertFalse(stored.get(1).getTime().isEmpty());
        assertEquals(2, badge());

        // Firing the notification's pending intent must start MainActivity with isMessge set.
        // Setting up WelcomeActivity afterwards must send a new badge update of 0.
        last.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isMessge", false));

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(0, badge());
    }
}
