/*
 * Runs background work on one shared worker thread in submission order, then hands each task's
 * onFore to the main thread through a Handler bound to the main looper; foreDelay posts delayed
 * work on that same Handler.
 */
package com.ralnozo.mplusmj.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: onBack 按提交顺序逐个在工作线程执行, 完成后 onFore 在主线程
 */
public class TaskUtil {

    /**
     * A single thread, so onBack of a later task starts only after the earlier one has returned.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface BackFore {
        /** 工作线程 */
        void onBack();

        /** 主线程, onBack 之后 */
        void onFore();
    }

    public static void backFore(final BackFore backFore) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                backFore.onBack();
                // Posted only after onBack returns, so onFore sees what onBack produced; if onBack
                // throws, onFore is never posted.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        backFore.onFore();
                    }
                });
            }
        });
    }

    /** delayMs 毫秒后在主线程执行 */
    public static void foreDelay(Runnable runnable, long delayMs) {
        HANDLER.postDelayed(runnable, delayMs);
    }
}
