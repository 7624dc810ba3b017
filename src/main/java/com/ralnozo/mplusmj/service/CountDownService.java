/*
 * Started service that, for each start intent, copies a timetable, film and two date strings from
 * the extras into fields and runs a 10-second timer ticking once a second. When the timer finishes
 * it posts a notification titled with the film name that opens SelectSeatActivity with the same
 * values plus from_tag 8. The anonymous timer reads the fields at finish time, so a later start
 * overwrites the values an earlier pending timer will use.
 */
package com.ralnozo.mplusmj.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.ui.activity.SelectSeatActivity;
import com.ralnozo.mplusmj.widget.countdownview.CustomCountDownTimer;

public class CountDownService extends Service {
    FilmTimetable timetable;
    Film film;
    String showDateStr;
    String showDate;

    public CountDownService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may redeliver a null intent on restart; then no timer starts.
        if (intent != null) {
            // getExtras must be non-null; both objects arrive as Serializable under the keys
            // forwarded again in onFinish.
            timetable = (FilmTimetable) intent.getExtras().getSerializable("timetable");
            film = (Film) intent.getExtras().getSerializable("film");
            showDateStr = intent.getExtras().getString("dateStr");
            showDate = intent.getExtras().getString("date");
            CustomCountDownTimer mCountDownTimer = new CustomCountDownTimer(10000, 1000) {
                // Ticks do nothing; only onFinish, after 10000 ms, does work.
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    Intent i = new Intent(CountDownService.this, SelectSeatActivity.class);
                    i.putExtra("timetable", timetable);
                    i.putExtra("film", film);
                    i.putExtra("dateStr", showDateStr);
                    i.putExtra("date", showDate);
                    i.putExtra("from_tag", 8);
                    // Used as both notification id and PendingIntent request code, so each
                    // finished timer gets its own notification and its own extras rather than
                    // sharing one PendingIntent.
                    int id = (int) System.currentTimeMillis();
                    PendingIntent pi = PendingIntent.getActivity(CountDownService.this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification n = new Notification.Builder(CountDownService.this)
                            .setContentIntent(pi)
                            .setContentTitle(film.getFilmName())
                            .setContentText("距离开抢时间还剩15分钟")
                            .setSmallIcon(R.drawable.ic_launcher)
                            .build();
                    // Hide the notification after its selected  
                    n.flags |= Notification.FLAG_AUTO_CANCEL;
                    nm.notify(id, n);
                }
            };
            mCountDownTimer.start();
        }
        // The superclass picks the restart mode; this class never calls stopSelf, so the service
        // stays started after the timer ends.
        return super.onStartCommand(intent, flags, startId);
    }
}
