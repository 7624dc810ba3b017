/*
 * Keeps one process-wide stack of activities, created lazily by getAppManager, so registered
 * activities can be finished one at a time from the top or all at once.
 */
package com.zaldato.sdk.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * SDK界面栈管理
 */
public class AppManager {
    
    private static AppManager instance;
    
    private Stack<Activity> activityStack = new Stack<Activity>();
    
    private AppManager() {
    }
    
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
    
    /** 添加Activity到栈 */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
    
    /** 结束当前Activity(栈顶未结束的那个) */
    public void finishActivity() {
        // Entries already finishing are popped and dropped; the loop stops after finishing the
        // first one that was not, and does nothing on an empty stack.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
    }
    
    /** 结束栈中所有Activity */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
    
}
