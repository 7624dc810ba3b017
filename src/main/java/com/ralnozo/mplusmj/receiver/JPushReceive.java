/*
 * Turns each JPush custom message into a stored record and a system notification. setMessage
 * parses the text with Gson into a PushCache, marks it unread, inserts it into the PUSH_CACHE
 * database and broadcasts UPDATAMESSAGE. showNotification then counts unread rows in a second
 * session and pushes that count to the launcher badge before posting. The static mXiaoMiCount is
 * shared by every receiver instance in the process.
 */
package com.ralnozo.mplusmj.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.dao.DaoMaster;
import com.ralnozo.mplusmj.dao.DaoSession;
import com.ralnozo.mplusmj.dao.PushCacheDao;
import com.ralnozo.mplusmj.model.PushCache;
import com.ralnozo.mplusmj.ui.activity.WelcomeActivity;
import com.ralnozo.mplusmj.util.badge.BadgeUtil;

import de.greenrobot.dao.query.Query;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JPushReceive extends BroadcastReceiver {
    /**
     * Action of the broadcast sent after each stored message, telling registered receivers the
     * cache has a new row.
     */
    public static final String UPDATAMESSAGE="UpDataMessage";
    /**
     * Badge total kept across calls for one manufacturer branch; zero means not yet seeded, and
     * nothing in this class resets it.
     */
    public static int mXiaoMiCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            setMessage(context, bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
    }

    private void setMessage(Context context, String msg) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "PUSH_CACHE", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession mDaoSession = new DaoMaster(db).newSession();
        PushCacheDao mDao = mDaoSession.getPushCacheDao();
        // Gson returns null for a null or empty message, so the setFlag call below would then
        // throw.
        PushCache model = new Gson().fromJson(msg, PushCache.class);
        // Rows start with flag false, the exact condition showNotification counts as unread.
        model.setFlag(false);
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm");//设置日期格式
        model.setTime(df.format(new Date()));
        mDao.insert(model);
        // The row is already written before showNotification reopens the database, so the count
        // includes this message.
        helper.close();
        context.sendBroadcast(new Intent(UPDATAMESSAGE));
        showNotification(context, model.getTitle(), model.getMsg());
    }

    private void showNotification(Context context, String title, String msg) {
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(msg);
        mBuilder.setTicker(title);

        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtra("isMessge", true);
        // Request code 0 with FLAG_UPDATE_CURRENT gives all these notifications one shared
        // PendingIntent whose extras are refreshed each time.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        Notification nf = mBuilder.build();
        // Assigning defaults overwrites any the builder set, leaving only sound; FLAG_AUTO_CANCEL
        // removes the notification once tapped.
        nf.defaults = Notification.DEFAULT_SOUND;
        nf.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "PUSH_CACHE", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession mDaoSession = new DaoMaster(db).newSession();
        PushCacheDao mDao = mDaoSession.getPushCacheDao();
        // With two older unread rows plus this one, mCount is 3.
        Query<PushCache> query = mDao.queryBuilder()
                .where(PushCacheDao.Properties.Flag.eq(false))
                .build();
        List<PushCache> data = query.list();
        helper.close();
        int mCount = data.size();
        // One manufacturer gets the count set on the notification itself; every other device goes
        // through BadgeUtil with the application context.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            sendToXiaoMi(context, nf, mCount);
        } else {
            BadgeUtil.setBadgeCount(context.getApplicationContext(), mCount, R.drawable.ic_launcher);
        }
        // Millisecond time cast to int gives a fresh id per message, so notifications stack
        // instead of replacing each other.
        mNotificationManager.notify((int) System.currentTimeMillis(), nf);

    }

    /**
     * The first call seeds mXiaoMiCount with the unread total, say 3, and sets 3; each later call
     * only raises the static, to 4, and sets 1.
     */
    private void sendToXiaoMi(Context context, Notification notification, int msgCount) {
        if (mXiaoMiCount == 0) {
            mXiaoMiCount = msgCount;
        } else {
            mXiaoMiCount = mXiaoMiCount + 1;
            msgCount = 1;
        }
        try {
            // Reads extraNotification and calls its setMessageCount(int); any failure, such as a
            // missing field or method, drops to the catch.
            Field field = notification.getClass().getDeclaredField(
                    "extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod(
                    "setMessageCount", int.class);
            method.invoke(extraNotification, msgCount);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback broadcast naming this package with WelcomeActivity as the component and
            // msgCount as the update text.
            Intent localIntent = new Intent(
                    "android.intent.action.APPLICATION_MESSAGE_UPDATE");
            localIntent.putExtra(
                    "android.intent.extra.update_application_component_name",
                    context.getPackageName() + "/" + WelcomeActivity.class.getName());
            localIntent.putExtra(
                    "android.intent.extra.update_application_message_text", msgCount);
            context.sendBroadcast(localIntent);
        }
    }


}
