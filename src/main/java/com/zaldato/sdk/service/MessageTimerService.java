/*
 * Started service that counts seconds by broadcasting. The tick runnable sends the current count,
 * then reposts itself one second later until the count reaches MAX_TIME, and then stops the
 * service. onStartCommand removes any pending tick before starting again from zero, so repeated
 * starts never run two timers at once.
 */
package com.zaldato.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zaldato.sdk.constant.SPayConstant;

/**
 * 短信验证码倒计时：每秒发送一次广播(action "com.zaldato.sdk"，int extra "timer" 从0到59)，
 * 再次启动时从0重新计时
 */
public class MessageTimerService extends Service {
    
    private static final int MAX_TIME = 59;
    
    /**
     * The Handler is bound to the thread that creates the service, so each tick and broadcast runs
     * there.
     */
    private final Handler handler = new Handler();
    
    private int time;
    
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SPayConstant.TIMER_MESSAGE_SERVER);
            intent.putExtra(SPayConstant.MESSAGE_TIME_NOW, time);
            sendBroadcast(intent);
            // Count 0 is sent at once, and count 59 about 59 seconds later, followed by stopSelf.
            // That makes 60 broadcasts in all.
            if (time < MAX_TIME) {
                time++;
                handler.postDelayed(this, 1000);
            } else {
                stopSelf();
            }
        }
    };
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(tick);
        time = 0;
        handler.post(tick);
        // If the process is killed, the system does not restart the timer.
        return START_NOT_STICKY;
    }
    
    @Override
    public void onDestroy() {
        // Pending ticks are removed so no broadcast is sent after the service is destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
}
